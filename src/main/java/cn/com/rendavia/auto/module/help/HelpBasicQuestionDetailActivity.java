/*
 * Shows one question from the basic section. initData reads the "topic_id" extra, and getData
 * posts it with this activity as the listener. onSuccessResponse reads the reply as a DataTemplant
 * envelope around a HelpTopicGroupBean and branches on its error code: 200 fills the screen
 * through showTopic, and 204 reports that the question is closed and finishes. showTopic keeps the
 * bean in topicBean and binds the asker, text, images and date into the layout set by initView.
 */
package cn.com.rendavia.auto.module.help;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.module.help.bean.HelpTopicBean;
import cn.com.rendavia.auto.module.help.bean.HelpTopicGroupBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础技术版块帖子
 *
 */
public class HelpBasicQuestionDetailActivity extends ICBaseActivity {
    /**
     * Read from the launching intent in initData and sent as the only request parameter.
     */
    protected String topic_id;
    protected String url = "http://app-server.example/index.php?r=api-specialist/topic/basic-detail";//获取基础详情
    /**
     * Holds the topic last passed to showTopic.
     */
    protected HelpTopicBean topicBean;

    @Override
    protected void initData() {
        topic_id =getIntent().getStringExtra("topic_id");
        // A missing or empty extra ends the activity before any request is sent, so getData never
        // runs with an empty id.
        if(TextUtils.isEmpty(topic_id)){
            showToast("非法数据传入");
            finish();
        }else {
            getData();
        }
    }

    protected void getData() {
        Map<String,String> params = new HashMap<>();
        params.put("topic_id",topic_id);
        sendNetRequest(url,params,this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("问题详情");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.help_basic_question_detail);
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功=============="+response);
        GsonUtils<HelpTopicGroupBean> utils = new GsonUtils<HelpTopicGroupBean>(HelpTopicGroupBean.class,response);
        DataTemplant<HelpTopicGroupBean> dataTemplant = utils.fromJson();
        LogUtil.i("================成功=============="+dataTemplant);
        // A null envelope, or any code other than 200 or 204, leaves the screen as it was.
        if(dataTemplant!=null){
            switch (dataTemplant.getError_code()){
                case 200 :
                    // Code 200 with no data body also leaves the views untouched.
                    if(dataTemplant.getData()!=null){
                        showTopic(dataTemplant.getData().getTopic_info());
                    }
                    break;
                case 204 ://已经关闭
                    showToast("问题已关闭");
                    finish();
                    break;

                default:break;
            }
        }
    }

    /**
     * 刷新问题
     * @param topicBean
     */
    protected void showTopic(HelpTopicBean topicBean) {
        this.topicBean = topicBean;
        TextView txt_ask_name = (TextView)findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topicBean.getUser_data().getNickname());
        ImageView img_ask_head = (ImageView)findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext,topicBean.getUser_data().getPortrait(),img_ask_head);
        TextView txt_question = (TextView)findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());

        final List<String> imgs;
        LinearLayout layout_imgs = (LinearLayout)findViewById(R.id.layout_imgs);
        // The row has a fixed number of ImageView children from the layout, and the loop walks
        // those children, not the URLs. For example, with three children and two URLs, children 0
        // and 1 load the URLs and child 2 becomes INVISIBLE, so it keeps its place in the row.
        // URLs beyond the child count get no thumbnail.
        if(topicBean.getImgs()!=null&&topicBean.getImgs().size()>0){
            layout_imgs.setVisibility(View.VISIBLE);
            imgs = topicBean.getImgs();
            for(int i=0;i<layout_imgs.getChildCount();i++){
                // The index is copied into a final local so each listener opens the preview at its
                // own image. The whole list is passed so the preview can page through every URL.
                final int indexPic=i;
                final ImageView imgView = (ImageView)layout_imgs.getChildAt(i);
                if(i>=imgs.size()){
                    imgView.setVisibility(View.INVISIBLE);
                }else {
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imgs.get(i)).into(imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.i("===========imgView点击======");
                            PreviewPictureActivity.startPreview(HelpBasicQuestionDetailActivity.this,imgs,indexPic);
                        }
                    });
                }
            }
        }else {
            // With no images the row is GONE and takes no space.
            layout_imgs.setVisibility(View.GONE);
        }
        RelativeLayout layout_date = (RelativeLayout)findViewById(R.id.layout_date);

        // The date row is shown for every topic, whatever the image branch did.
        layout_date.setVisibility(View.VISIBLE);
        TextView txt_date = (TextView)findViewById(R.id.txt_date);
        txt_date.setText(topicBean.getCreate_time());
    }

}
