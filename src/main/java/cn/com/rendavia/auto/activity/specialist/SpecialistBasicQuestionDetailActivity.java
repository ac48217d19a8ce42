/*
 * Shows a read-only view of an ordinary question: the asker's name and avatar, the question text,
 * images up to the number of slots in the layout, and the creation date. initData checks the topic
 * id from the intent and requests the detail with this activity as the listener. onSuccessResponse
 * unwraps the topic from the group payload and passes it to showTopic, which fills the views. The
 * screen has no buttons and sends nothing back.
 */
package cn.com.rendavia.auto.activity.specialist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicBean;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicGroupBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通问题详情
 */
public class SpecialistBasicQuestionDetailActivity extends ICBaseActivity {
    private SpecialistTopicBean topicBean;

    private String topic_id;

    /**
     * Detail endpoint for ordinary questions; its reply wraps the topic inside a group object.
     */
    private String url = "http://api.example/index.php?r=api-specialist/topic/basic-detail";

    @Override
    protected void initData() {
        topic_id = getIntent().getStringExtra("topic_id");
        // An empty or missing topic id closes the screen before any request is made.
        if (TextUtils.isEmpty(topic_id)) {
            showToast("非法数据传入");
            finish();
        } else {
            getData();
        }
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        // This activity is the listener, so the reply arrives in onSuccessResponse.
        sendNetRequest(url, params, this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("问题详情");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.specialist_activity_basic_question_detail);
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功==============" + response);
        DataTemplant<SpecialistTopicGroupBean> dataTemplant = new GsonUtils<>(SpecialistTopicGroupBean.class, response).fromJson();
        LogUtil.i("================成功==============" + dataTemplant);
        // Only two codes act: 200 with a payload draws the topic, and 204 closes the screen as a
        // closed question. Other codes, or a reply that cannot be parsed, leave the layout
        // unfilled.
        if (dataTemplant != null) {
            switch (dataTemplant.getError_code()) {
                case 200:
                    if (dataTemplant.getData() != null) {
                        // Only the topic part of the group payload is displayed.
                        showTopic(dataTemplant.getData().getTopic_info());
                    }
                    break;
                case 204:
                    showToast("问题已关闭");
                    finish();
                    break;
            }
        }
    }

    private void showTopic(SpecialistTopicBean topicBean) {
        this.topicBean = topicBean;
        TextView txt_ask_name = (TextView) findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topicBean.getUser_data().getNickname());
        ImageView img_ask_head = (ImageView) findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext, topicBean.getUser_data().getPortrait(), img_ask_head);

        TextView txt_question = (TextView) findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());

        LinearLayout layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);
        if (topicBean.getImgs() != null && topicBean.getImgs().size() > 0) {
            layout_imgs.setVisibility(View.VISIBLE);
            final List<String> imgs = topicBean.getImgs();
            // Walks the fixed image slots of the layout rather than the URLs. Slots past the last
            // URL become INVISIBLE, so with four slots and one URL, slots 1 to 3 are hidden but
            // keep their space. URLs beyond the slot count stay undrawn but remain in the list
            // given to the preview.
            for (int i = 0; i < layout_imgs.getChildCount(); i++) {
                // Each listener keeps its own index so the preview opens on the tapped image.
                final int indexPic = i;
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if (i >= imgs.size()) {
                    imgView.setVisibility(View.INVISIBLE);
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imgs.get(i)).into(imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.i("===========imgView点击======");
                            PreviewPictureActivity.startPreview(SpecialistBasicQuestionDetailActivity.this, imgs, indexPic);
                        }
                    });
                }
            }
        } else {
            layout_imgs.setVisibility(View.GONE);
        }

        // The date row is revealed only once a topic has loaded.
        RelativeLayout layout_date = (RelativeLayout) findViewById(R.id.layout_date);
        layout_date.setVisibility(View.VISIBLE);
        TextView txt_date = (TextView) findViewById(R.id.txt_date);
        txt_date.setText(topicBean.getCreate_time());
    }
}
