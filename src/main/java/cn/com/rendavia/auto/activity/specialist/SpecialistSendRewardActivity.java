/*
 * Runs the screen for publishing a reward on one question. initData reads topic_id from the
 * launching Intent and getData requests the question detail, with this activity as the listener,
 * so the reply arrives in onSuccessResponse. On success, showTopic fills in the asker, text and
 * images and only then installs the duration picker. The picker stores its choice in the shared
 * time field, and sendReward later reads it together with the typed amount. sendReward posts the
 * reward, opens the pay screen for the returned order with startActivityForResult, and
 * onActivityResult closes this screen once payment reports success.
 */
package cn.com.rendavia.auto.activity.specialist;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.dialog.BaseAlertDialog;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.widget.dialog.BaseSheetDialog;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialistSendRewardActivity extends ICBaseActivity implements View.OnClickListener {

    /**
     * 问题详情url
     */
    private String url = "http://api.example/index.php?r=api-specialist/topic/detail-for-publish-reward";

    /**
     * 问题
     */
    private TopicBean topicBean;
    /**
     * 问题ID
     */
    private String topic_id;


    /**
     * 悬赏金额
     */
    private String reward_money;

    /**
     * 悬赏时间
     */
    private String time = "";


    /**
     * 悬赏金额
     */
    private EditText edit_price;

    /**
     * 发送
     */
    private Button btn_send;

    /**
     * 订单
     */
    private OrderBean orderBean;


    /**
     * 悬赏支付请求
     */
    private final int REQUEST_CODE = 433;

    /**
     * A missing or empty topic_id shows a toast and closes the screen, so no detail request is
     * ever sent without an id.
     */
    @Override
    protected void initData() {
        topic_id = getIntent().getStringExtra("topic_id");
        if (TextUtils.isEmpty(topic_id)) {
            showToast("非法数据传入");
            finish();
        } else {
            getData();
        }
    }

    /**
     * The only parameter is topic_id. Passing this as the listener routes the reply to this
     * activity's own onSuccessResponse, which parses it as a TopicBean.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        sendNetRequest(url, params, this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发布悬赏");
    }

    /**
     * Inflates the layout and sends btn_send clicks to this activity's onClick. The rule icon gets
     * its own listener, which shows a fixed explanation in an alert whose single button has a null
     * listener and only dismisses it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.specialist_activity_send_detail_reward);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        edit_price = (EditText) findViewById(R.id.edit_price);
        ImageView img_question_rule = (ImageView) findViewById(R.id.img_question_rule);

        img_question_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rule = "选中采纳，回答者获得赏金；超时无人抢答则全额退款。有抢答，超时没有采纳回答，则回答者平分;";
                new BaseAlertDialog(mContext).builder()
                        .setMsg(rule)
                        .setSureButton("我知道了", null).show();
            }
        });
    }


    /**
     * Only the send button is handled; a click on any other view is logged and ignored.
     */
    @Override
    public void onClick(View view) {

        LogUtil.i("点击:" + view);
        switch (view.getId()) {
            case R.id.btn_send:
                sendReward();
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the topic-detail reply, because sendReward uses its own anonymous listener. A
     * null parse result does nothing. Code 200 with data calls showTopic, 204 shows a toast and
     * closes the screen, and any other code leaves the views empty.
     */
    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功==============" + response);

        GsonUtils<TopicBean> optionsGsonUtils = new GsonUtils<>(TopicBean.class, response);
        DataTemplant<TopicBean> dataTemplant = optionsGsonUtils.fromJson();

        LogUtil.i("================成功==============" + dataTemplant);
        if (dataTemplant == null) {
            return;
        }

        switch (dataTemplant.getError_code()) {
            case 200: {
                if (dataTemplant.getData() != null) {
                    showTopic(dataTemplant.getData());
                }
            }
            break;
            case 204: {
                showToast("问题已关闭");
                finish();
            }
            break;
            default:
                break;
        }

    }

    /**
     * 显示问题
     *
     * @param topicBean 问题
     */
    private void showTopic(TopicBean topicBean) {
        // Keeps the shown question on the activity.
        this.topicBean = topicBean;
        //提问人
        TextView txt_ask_name = (TextView) findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topicBean.getUser_data().getNickname());

        //提问人头像
        ImageView img_ask_head = (ImageView) findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext, topicBean.getUser_data().getPortrait(), img_ask_head);

        TextView txt_question = (TextView) findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());

        //图片区域
        final LinearLayout layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);
        // A null or empty image list hides the whole image row.
        if (topicBean.getImgs() == null || topicBean.getImgs().size() <= 0) {
            layout_imgs.setVisibility(View.GONE);
        } else {
            layout_imgs.setVisibility(View.VISIBLE);
            final List<String> imgs = topicBean.getImgs();
            // The loop runs over the row's fixed child ImageViews, not over the image list. With 3
            // children and 5 URLs, only the first 3 are drawn, but a tap still previews all 5
            // starting at the tapped index. With 3 children and 1 URL, children 1 and 2 are set
            // INVISIBLE.
            for (int i = 0; i < layout_imgs.getChildCount(); i++) {
                // A final copy of i, so that each click listener keeps its own index.
                final int indexPic = i;
                final ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if (i >= imgs.size()) {
                    // INVISIBLE rather than GONE, so the remaining thumbnails keep their place in
                    // the row.
                    imgView.setVisibility(View.INVISIBLE);
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imgs.get(i)).into(imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.i("===========imgView点击======");
                            PreviewPictureActivity.startPreview(SpecialistSendRewardActivity.this, imgs, indexPic);
                        }
                    });
                }
            }
        }

        //时间段
        RelativeLayout layout_date = (RelativeLayout) findViewById(R.id.layout_date);
        // The date row is always hidden, and the time label starts blank each time a topic is
        // shown.
        layout_date.setVisibility(View.GONE);
        final TextView txt_time = (TextView) findViewById(R.id.txt_time);
        txt_time.setText("");
        RelativeLayout layout_time = (RelativeLayout) findViewById(R.id.layout_time);
        // This listener exists only after a successful detail load. Until then time stays empty
        // and sendReward refuses to send.
        layout_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These five labels must match the strings that sendReward compares against
                // character for character; a label that matches none of them is rejected there.
                final String[] times = new String[]{"1小时", "3小时", "12小时", "24小时", "48小时"};
                final BaseSheetDialog timeDialog = new BaseSheetDialog(mContext);
                timeDialog.builder();
                timeDialog.setTitle("选择数量");
                timeDialog.show(times);

                // The selection is read when the sheet is dismissed, so the listener is attached
                // to the dialog after show.
                timeDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // time takes whatever the sheet reports, and the label changes only when
                        // that value is non-empty.
                        time = timeDialog.getSelect();
                        if (!TextUtils.isEmpty(time)) {
                            txt_time.setText(time);
                        }
                    }
                });
            }
        });

    }


    /**
     * 发送悬赏
     */
    private void sendReward() {
        // The amount is trimmed and only checked for emptiness; "  50 " becomes "50" and is sent
        // as text.
        reward_money = edit_price.getText().toString().trim();
        if (TextUtils.isEmpty(reward_money)) {
            showToast("请输入悬赏金额");
            return;
        }

        // The checks run in a fixed order: amount first, then duration, so with both missing only
        // the amount toast appears.
        if (TextUtils.isEmpty(time)) {
            showToast("请选择时效");
            return;
        }

        // Turns the chosen label into whole hours; for example "12小时" gives 12. Any other text
        // shows a format toast and sends nothing.
        int reward_hours;
        if ("1小时".equals(time)) {
            reward_hours = 1;
        } else if ("3小时".equals(time)) {
            reward_hours = 3;
        } else if ("12小时".equals(time)) {
            reward_hours = 12;
        } else if ("24小时".equals(time)) {
            reward_hours = 24;
        } else if ("48小时".equals(time)) {
            reward_hours = 48;
        } else {
            showToast("时效格式不正确");
            return;
        }

        // Every parameter is sent as a string, and reward_hours is converted with + "".
        Map<String, String> params = new HashMap<>();
        params.put("reward_hours", reward_hours + "");
        params.put("topic_id", topic_id + "");
        params.put("reward_money", reward_money + "");


        String url = "http://api.example/index.php?r=api-specialist/topic/publish-reward";


        // A separate listener keeps this OrderBean reply from reaching the activity's
        // onSuccessResponse, which expects a TopicBean.
        sendNetRequest(url, params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i("================成功==============" + response);

                GsonUtils<OrderBean> optionsGsonUtils = new GsonUtils<>(OrderBean.class, response);
                DataTemplant<OrderBean> dataTemplant = optionsGsonUtils.fromJson();

                LogUtil.i("================成功==============" + dataTemplant);
                if (dataTemplant == null) {
                    return;
                }

                switch (dataTemplant.getError_code()) {
                    // On 200 the order and the raw amount string go to the pay screen.
                    // REQUEST_CODE 433 ties that screen's result back to onActivityResult.
                    case 200: {

                        orderBean = dataTemplant.getData();
                        Intent intent = new Intent(mContext, SpecialistRewardPayActivity.class);
                        intent.putExtra("orderBean", orderBean);
                        intent.putExtra("money", reward_money);

                        startActivityForResult(intent, REQUEST_CODE);
                    }
                    break;
                    // Code 400 closes this screen, and any other code is ignored.
                    case 400: {
                        if (dataTemplant.getData() != null) {

                        }
                        finish();
                    }
                    break;
                    default:
                        break;
                }

            }

            @Override
            public void onErrorResponse(String error, boolean showErrorTips) {
                LogUtil.i("====error==" + error);
                showToast("网络异常，请返回稍后再试");
            }
        });


    }

    /**
     * Acts only on RESULT_OK for REQUEST_CODE. is_buy defaults to 0 when absent, and only 1 shows
     * the success toast and closes the screen; any other value leaves the form open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT==============================" + resultCode);
        LogUtil.i("==========================requestCode==============================" + requestCode);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                int is_buy = data.getIntExtra("is_buy", 0);
                LogUtil.i("===================返回===============is_buy=======" + is_buy);
                if (is_buy == 1) {
                    showToast("悬赏成功");
                    finish();
                }
            }
            LogUtil.i("===================悬赏返回处理完成======================");
        }
    }
}
