/*
 * Lets the user publish a reward on a help topic, or give one up, after showing that topic.
 * initData reads the topic_id extra and calls getData, which posts it to url with this activity as
 * the listener, so the reply arrives in onSuccessResponse and, on code 200, is drawn by showTopic.
 * The two buttons route through onClick to sendReward or dropRewardAnswer, and each of these posts
 * topic_id to its own endpoint. The time field is shared: the time-limit sheet writes it and
 * sendReward turns it into hours. A paid reward comes back through onActivityResult, which closes
 * the screen.
 */
package cn.com.rendavia.auto.module.help;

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
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.dialog.BaseAlertDialog;
import cn.com.rendavia.auto.module.help.bean.HelpTopicBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.widget.dialog.BaseSheetDialog;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpSendRewardActivity extends ICBaseActivity implements View.OnClickListener{

    /**
     * Read once from the launching intent and sent as the topic_id parameter by getData,
     * sendReward and dropRewardAnswer alike.
     */
    protected String topic_id;

    protected Button btn_send,btn_drop;

    protected EditText edit_price;
    /**
     * Captured in sendReward as the trimmed amount text, sent as reward_money and also handed to
     * the pay screen as the money extra.
     */
    protected String reward_money;
    private OrderBean orderBean;
    private String drop_reward_url = "http://app-server.example/index.php?r=api-specialist/topic/quit-reward";
    protected String url = "http://app-server.example/index.php?r=api-specialist/topic/detail-for-publish-reward";

    /**
     * Holds the chosen time-limit label; it starts at 48小时, so publishing without opening the
     * picker sends 48 hours.
     */
    protected String time = "48小时";

    protected HelpTopicBean topicBean;

    /**
     * Tags the pay-screen launch so onActivityResult can tell its result apart from any other.
     */
    private final int REQUEST_CODE = 433;

    @Override
    protected void initData(){

        // If the topic_id extra is missing or empty, no request is made: the user sees a toast and
        // the screen closes.
        topic_id = getIntent().getStringExtra("topic_id");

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

        // Passing this as the listener routes the topic reply into this activity's
        // onSuccessResponse override.
        sendNetRequest(url,params,this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

        setActTitle("发布悬赏");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.help_send_detail_reward);
        //获取控件
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        btn_drop = (Button) findViewById(R.id.btn_drop);
        btn_drop.setOnClickListener(this);


        edit_price = (EditText) findViewById(R.id.edit_price);

        ImageView img_question_rule  = (ImageView) findViewById(R.id.img_question_rule);

        // Shows the reward rules in a dialog whose single button just closes it.
        img_question_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rule = "选中采纳，回答者获得赏金；超时无人抢答则全额退款。有抢答，超时没有采纳回答，则回答者平分;";
                new BaseAlertDialog(mContext).builder().setMsg(rule)
                        .setSureButton("我知道了", null).show();
            }
        });


    }

    @Override
    public void onClick(View v) {
        LogUtil.i("点击:"+v);
        // Only the send and drop buttons register this activity as their listener, so these two
        // cases cover every click that reaches here.
        switch (v.getId()){
            case R.id.btn_send:
                sendReward();
                break;
            case R.id.btn_drop:
                dropRewardAnswer();
                break;
        }
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功=============="+response);

        // Parses the topic reply into HelpTopicBean; a null result or any code other than 200 or
        // 204 changes nothing on screen.
        GsonUtils<HelpTopicBean> gUtil = new GsonUtils<HelpTopicBean>(HelpTopicBean.class,response);
        DataTemplant<HelpTopicBean> dataTemplant = gUtil.fromJson();
        LogUtil.i("================成功=============="+dataTemplant);
        if(dataTemplant == null){
            
        }else{
            switch (dataTemplant.getError_code()){
                case 200:
                    //成功
                    if(dataTemplant.getData() != null){

                        showTopic(dataTemplant.getData());
                        
                    }else{

                    }
                    break;
                case 204:
                    // Code 204 means the topic is closed, so the screen is left right after the
                    // toast.
                    showToast("问题已关闭");
                    finish();
                    break;
                default:

                    break;
            }
        }

    }

    /**
     * Keeps the bean and fills the asker's name, avatar, question text and image slots from it,
     * then wires the time-limit row.
     */
    protected void showTopic(HelpTopicBean topicBean) {
        this.topicBean = topicBean;
        //获取控件

        //提问姓名
        TextView txt_ask_name = (TextView) findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topicBean.getUser_data().getNickname());
        //头像
        ImageView img_ask_head = (ImageView) findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext,topicBean.getUser_data().getPortrait(),img_ask_head);
        //内容
        TextView txt_question = (TextView) findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());

        LinearLayout layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);

        if(topicBean.getImgs() != null && topicBean.getImgs().size()>0){
            //有图片
            layout_imgs.setVisibility(View.VISIBLE);

            final List<String> imgs = topicBean.getImgs();
            //子控件数量
            for(int i=0;i<layout_imgs.getChildCount();i++){
                // A final copy of the loop index lets the click listener open the preview at this
                // slot's image.
                final int indexPic = i;

                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if(i>=imgs.size()){
                    //当前图片位置数量超出设置数量，隐藏位置
                    imgView.setVisibility(View.INVISIBLE);
                }else{
                    //位置可用，显示
                    imgView.setVisibility(View.VISIBLE);

                    Glide.with(mContext).load(imgs.get(i)).into(imgView);

                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.i("===========imgView点击======");

                            // The preview gets the whole URL list plus the start index, so users
                            // can page through every image, even ones with no thumbnail slot.
                            PreviewPictureActivity.startPreview(HelpSendRewardActivity.this,imgs,indexPic);

                        }
                    });
                }
            }

        }else{
            layout_imgs.setVisibility(View.GONE);
        }
        //时间
        RelativeLayout layout_date = (RelativeLayout) findViewById(R.id.layout_date);
        // The date row is hidden here; the time row shows the current time label and opens the
        // picker.
        layout_date.setVisibility(View.GONE);
        final TextView txt_time = (TextView) findViewById(R.id.txt_time);

        txt_time.setText(time);

        RelativeLayout layout_time = (RelativeLayout) findViewById(R.id.layout_time);
        layout_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] times = {"1小时","3小时","12小时","24小时","48小时"};
                final BaseSheetDialog timeDialog = new BaseSheetDialog(mContext);
                timeDialog.builder();
                timeDialog.setTitle("选择数量");
                timeDialog.show(times);
                // The choice is read when the sheet is dismissed. time is always overwritten with
                // getSelect, but the label changes only if the choice is non-empty; an empty
                // choice therefore leaves the old label while sendReward asks for a time limit.
                timeDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        time = timeDialog.getSelect();
                        if(!TextUtils.isEmpty(time)) {
                            txt_time.setText(time);
                        }
                    }
                });

            }
        });

    }

    private void sendReward() {

        // The amount is only checked for being non-empty before it is sent; the server's reply
        // decides what happens next.
        reward_money = edit_price.getText().toString().trim();
        if (!TextUtils.isEmpty(reward_money)) {
            //价格不为空
            if (!TextUtils.isEmpty(time)) {
                int reward_hours = 0;
                // Turns the picker label into hours, for example 12小时 becomes 12. A label outside
                // the five picker options shows a toast and returns before any request.
                if("1小时".equals(time)){
                    reward_hours = 1;
                }else if ("3小时".equals(time)){
                    reward_hours = 3;
                }else if("12小时".equals(time)){
                    reward_hours = 12;
                }else if ("24小时".equals(time)){
                    reward_hours = 24;
                }else if("48小时".equals(time)){
                    reward_hours = 48;
                }else{

                    showToast("时效格式不正确");
                    return;
                }
                //时间不为空
                Map<String, String> params = new HashMap<>();
                // Every value is sent as a string; an empty-string prefix turns the int hours into
                // text.
                params.put("reward_hours", "" + reward_hours);
                params.put("topic_id", "" + topic_id);
                params.put("reward_money", "" + reward_money);

                String answer_url = "http://app-server.example/index.php?r=api-specialist/topic/publish-reward";
                sendNetRequest(answer_url, params, new NetResponseListener() {
                    @Override
                    public void onSuccessResponse(String response) {
                        LogUtil.i("================成功==============" + response);
                        GsonUtils<OrderBean> gUtil = new GsonUtils<OrderBean>(OrderBean.class, response);
                        DataTemplant<OrderBean> dataTemplant = gUtil.fromJson();
                        LogUtil.i("================成功==============" + dataTemplant);
                        if (dataTemplant != null) {
                            switch (dataTemplant.getError_code()) {
                                // On 200 the returned order is kept and opened in the pay screen
                                // for a result, with the entered amount passed along.
                                case 200:
                                    orderBean = dataTemplant.getData();
                                    //显示悬赏界面
                                    Intent intent = new Intent(mContext, HelpRewardPayActivity.class);
                                    intent.putExtra("orderBean", orderBean);
                                    intent.putExtra("money", reward_money);
                                    startActivityForResult(intent, REQUEST_CODE);
                                    break;
                                // On 400 the activity finishes at once, whatever the payload
                                // holds.
                                case 400:
                                    if (dataTemplant.getData() != null) {

                                    }
                                    finish();
                                    break;

                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String error, boolean bNetError) {

                        LogUtil.i("====error==" + error);

                        // On a network failure the user stays on this screen and can press send
                        // again.
                        showToast("网络异常，请返回稍后再试");
                        //网络异常
                    }
                });

            } else {
                //时间为空
                showToast("请选择时效");
            }
        }
        else {
            //金额空
            showToast("请输入悬赏金额");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT=============================="+resultCode);
        LogUtil.i("==========================requestCode=============================="+requestCode);
        // The screen closes only when the result is RESULT_OK, the request code matches, and
        // is_buy is 1. A missing extra reads as 0, which leaves the screen open.
        if(resultCode == RESULT_OK) {

            if(requestCode == REQUEST_CODE) {
                //悬赏返回结果
                if(data != null) {
                    int is_buy = data.getIntExtra("is_buy", 0);

                    LogUtil.i("===================返回===============is_buy======="+is_buy);

                    if(is_buy == 1) {
                        //付款成功,finish
                        showToast("悬赏成功");
                        finish();
                    }
                }
                LogUtil.i("===================悬赏返回处理完成======================");

            }

        }
    }

    /**
     * Posts topic_id to the give-up endpoint. A 200 reply shows a toast and closes the screen, a
     * 400 reply shows the server's error_message, and a reply that can't be parsed shows a generic
     * error.
     */
    public void dropRewardAnswer(){

        LogUtil.i("========collegeReq=============");
        Map<String,String> params = new HashMap<>();
        params.put("topic_id",""+topic_id);

        sendNetRequest(drop_reward_url,params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                GsonUtils<Object> gUtil = new GsonUtils<>(Object.class,response);
                LogUtil.i(response);
                DataTemplant<Object> dataTemplant = gUtil.fromJson();
                if(dataTemplant == null){
                    //空
                    showToast("系统错误，请稍后再试");
                }else{
                    if(dataTemplant.getError_code() == 200){
                        showToast("已放弃");
                        finish();
                    }else if(dataTemplant.getError_code() == 400){
                        showToast(dataTemplant.getError_message());
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean bNetError) {

                // Network failures here are only logged, so the user gets no message and stays on
                // the screen.
                LogUtil.i("error="+error);
            }
        });

    }
}
