/*
 * Shows one received question and lets the answerer reply with a voice recording or decline it.
 * initData reads the topic id and reward flag from the Intent and requests the question's details
 * with the activity itself as listener. The reply arrives in onSuccessResponse, which fills the
 * page through showTopic. The answer button opens a voice dialog whose chosen recording goes to
 * send(), which uploads it on a worker thread and handles the reply on the UI thread. The decline
 * button asks for confirmation through BaseAlertDialog and then calls rejectAnswer().
 */
package cn.com.rendavia.auto.module.help;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.utils.net.upload.UploadTest;
import cn.com.rendavia.auto.widget.dialog.OnVoiceSelectListener;
import cn.com.rendavia.auto.widget.dialog.VoiceClickDialog;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
处理悬赏  问题  页面
 */
public class HelpAnswerActivity extends ICBaseActivity implements View.OnClickListener {
    private String topic_id;
    private String url = "http://app-server.example/index.php?r=api-user/user/receive-topic-detail";
    private String reject_url = "http://app-server.example/index.php?r=api-specialist/topic/reject";
    /**
     * Compared only with "1"; any other value, including null when the extra is absent, takes the
     * coupon path in showTopic and send.
     */
    private String is_reward;//1悬赏0 优惠券
    private String reward_money;
    private OrderBean orderBean;
    private String time = "48小时";

    private HelpTopicBean topicBean;
    private Button btn_send;
    private Button btn_reject;
    private View layout_bottom_btn;

    @Override
    protected void initData() {
        topic_id = getIntent().getStringExtra("topic_id");
        is_reward = getIntent().getStringExtra("is_reward");
        // Without a topic id nothing is requested and the page closes.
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
        // Passing this routes the reply to onSuccessResponse below.
        sendNetRequest(url, params, this);
    }


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("问题详情");


    }

    @Override
    protected void initView() {
        setContentView(R.layout.help_answer);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        btn_reject = (Button) findViewById(R.id.btn_reject);
        btn_reject.setOnClickListener(this);
        layout_bottom_btn = (View) findViewById(R.id.layout_bottom_btn);
        // INVISIBLE rather than GONE keeps the buttons' space until showTopic reveals them once
        // data has arrived.
        layout_bottom_btn.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        LogUtil.i("点击:" + v);
        switch (v.getId()) {
            case R.id.btn_send:
                clickAnswerBtn();
                break;
            case R.id.btn_reject:
                showRejectDialog();
                break;
        }
    }

    /**
     * 拒绝回答前确认
     */
    public void showRejectDialog() {
        String rule = "是否拒绝回答~";
        // The confirm button runs rejectAnswer and the dialog then dismisses itself; the cancel
        // button has no listener and only dismisses.
        new BaseAlertDialog(mContext).builder().setMsg(rule).setSureButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectAnswer();
            }
        }).setCancelButton("否", null).show();
    }


    public void rejectAnswer() {
        LogUtil.i("========collegeReq=============");

        Map<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id + "");

        sendNetRequest(reject_url, params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<Object> data = new GsonUtils<>(Object.class, response).fromJson();
                // Null means the reply could not be parsed; codes other than 200 and 400 are
                // ignored.
                if (data == null) {
                    showToast("系统错误，请稍后再试");
                } else if (data.getError_code() == 200) {
                    showToast("已拒绝");
                    finish();
                } else if (data.getError_code() == 400) {
                    showToast(data.getError_message());
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i("error=" + error);

            }
        });

    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功==============" + response);
        DataTemplant<HelpTopicBean> data = new GsonUtils<>(HelpTopicBean.class, response).fromJson();
        LogUtil.i("================成功==============" + data);
        // A null parse result or any code other than 200 and 204 leaves the page unchanged, with
        // the bottom buttons still invisible.
        if (data != null) {
            switch (data.getError_code()) {
                case 200:
                    if (data.getData() != null) {
                        showTopic(data.getData());
                    }
                    break;
                case 204:
                    showToast("问题已关闭");
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the topic and fills the page; the user data must be present, since its nickname and
     * portrait are read without a check.
     */
    private void showTopic(HelpTopicBean topic) {
        topicBean = topic;
        //用户头像  用户名
        TextView txt_ask_name = (TextView) findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topic.getUser_data().getNickname());

        ImageView img_ask_head = (ImageView) findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext, topic.getUser_data().getPortrait(), img_ask_head);

        //问题描述
        TextView txt_question = (TextView) findViewById(R.id.txt_question);
        txt_question.setText(topic.getContent());
        LinearLayout layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);
        if (topic.getImgs() != null && topic.getImgs().size() > 0) {
            layout_imgs.setVisibility(View.VISIBLE);
            final List<String> imgs = topic.getImgs();
            // The layout holds a fixed set of ImageView children, filled in order. For example,
            // with three slots and two images, slots 0 and 1 load images and slot 2 is made
            // invisible. Images beyond the number of slots are not shown here, but the whole list
            // still goes to the preview.
            for (int i = 0; i < layout_imgs.getChildCount(); i++) {

                // Copied into a final local so the click listener opens the preview at this image.
                final int indexPic = i;
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if (i >= imgs.size()) {
                    imgView.setVisibility(View.INVISIBLE);
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imgs.get(i)).into(imgView);

                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.i("===========imgView点击======");
                            PreviewPictureActivity.startPreview(HelpAnswerActivity.this, imgs, indexPic);
                        }
                    });

                }
            }
        } else {
            layout_imgs.setVisibility(View.GONE);
        }
        //问题日期
        RelativeLayout layout_date = (RelativeLayout) findViewById(R.id.layout_date);
        layout_date.setVisibility(View.VISIBLE);
        TextView txt_date = (TextView) findViewById(R.id.txt_date);
        txt_date.setText(topic.getCreate_time());
        layout_bottom_btn.setVisibility(View.VISIBLE);

        // Decline starts hidden and is shown again only on the coupon path, for a question with no
        // reply and a state below 2.
        btn_reject.setVisibility(View.GONE);
        if ("1".equals(is_reward)) {//悬赏
            TextView txt_reward_all_money = (TextView) findViewById(R.id.txt_reward_all_money);
            txt_reward_all_money.setVisibility(View.VISIBLE);
            txt_reward_all_money.setText("赏金￥" + topic.getReward_money());
            RelativeLayout layout_time = (RelativeLayout) findViewById(R.id.layout_time);
            layout_time.setVisibility(View.VISIBLE);
            TextView txt_time = (TextView) findViewById(R.id.txt_time);
            txt_time.setText(topic.getReward_hours() + "小时");

            // For rewarded questions, only a state above 4 disables the answer button. The coupon
            // path below disables it from state 2 onward, or whenever a reply exists.
            if (topic.getState() > 4) {
                btn_send.setText("问题已过期");
                btn_send.setBackgroundColor(getResources().getColor(R.color.grey));
                btn_send.setClickable(false);
            }
        } else {//优惠券
            // An existing reply is checked before the state, so an answered question always shows
            // the answered text.
            if (!TextUtils.isEmpty(topic.getReply())) {
                btn_send.setText("你已经回答过此问题了");
                btn_send.setBackgroundColor(getResources().getColor(R.color.grey));
                btn_send.setClickable(false);

                btn_reject.setVisibility(View.GONE);
            } else {
                if (topic.getState() >= 2) {
                    btn_send.setText("问题已过期");
                    btn_send.setBackgroundColor(getResources().getColor(R.color.grey));
                    btn_send.setClickable(false);

                    btn_reject.setVisibility(View.GONE);
                } else {
                    btn_reject.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void clickAnswerBtn() {
        // recordPath is passed in so a recording saved by onPause can be reused when the dialog
        // opens again.
        voiceDialog = new VoiceClickDialog(mContext, recordPath);
        voiceDialog.builder();
        voiceDialog.show();
        voiceDialog.setOnVoiceSelectListener(new OnVoiceSelectListener() {
            @Override
            public void onVoiceSelect(String voicePath, int reply_duration) {
                recordPath = voicePath;
                ToastUtils.showToast(mContext, "上传录音");
                LogUtil.i("=============recordPath====================" + recordPath);
                LogUtil.i("=============reply_duration====================" + reply_duration);
                // The chosen path is stored before uploading, so it is still available if the
                // activity is paused again.
                send(recordPath, reply_duration);
            }
        });

    }

    VoiceClickDialog voiceDialog;
    String recordPath = "";

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceDialog != null) {
            // dismissDialog returns the path of any recording the dialog holds; an empty result
            // keeps the previous path.
            String savedPath = voiceDialog.dismissDialog();
            if (!TextUtils.isEmpty(savedPath)) {
                recordPath = savedPath;
                LogUtil.i("==============保持路径到activity======");
            }
        }

    }

    private final int REQUEST_CODE = 433;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT==============================" + resultCode);
        LogUtil.i("==========================requestCode==============================" + requestCode);
        // Only results with RESULT_OK and request code 433 are handled. is_buy defaults to 0, so a
        // missing extra leaves the page open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                int is_buy = data.getIntExtra("is_buy", 0);//是否悬赏成功 1成功  0失败
                LogUtil.i("===================返回===============is_buy=======" + is_buy);
                if (is_buy == 1) {
                    showToast("悬赏成功");
                    finish();
                }
            }
            LogUtil.i("===================悬赏返回处理完成======================");
        }
    }


    private void send(final String soundPath, final int reply_duration) {
        mProgressDao.showProgress(mContext);


        // Nothing is uploaded when the path is empty.
        if (!TextUtils.isEmpty(soundPath)) {
            LogUtil.i("======上传===mSoundData==========" + soundPath);
            mProgressDao.showProgress(mContext);
            final Map<String, String> params = new HashMap<>();
            params.put("topic_id", topic_id + "");
            // Values are sent as strings, so a 15 second reply is sent as "15". The recording goes
            // in the files map under the key voice.
            params.put("reply_duration", reply_duration + "");

            final Map<String, File> paramsFiles = new HashMap<>();
            File file = new File(soundPath);
            paramsFiles.put("voice", file);
            // UploadTest.mulpost returns the reply directly, so the upload runs on a new thread to
            // keep it off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String answer_url = "http://app-server.example/index.php?r=api-specialist/topic/update";
                    // Rewarded questions go to the answer endpoint and all others to the update
                    // endpoint, matching the reward split in showTopic.
                    if ("1".equals(is_reward)) {
                        answer_url = "http://app-server.example/index.php?r=api-specialist/topic/answer";
                    }

                    try {
                        final String response = UploadTest.mulpost(answer_url, params, paramsFiles);
                        // Parsing, toasts and finish() run back on the UI thread. A reply that
                        // cannot be parsed only dismisses the progress indicator.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDao.dismissProgress(mContext);
                                LogUtil.i("===========response=====" + response);

                                DataTemplant<Object> data = new GsonUtils<>(Object.class, response).fromJson();
                                if (data != null && data.getError_code() == 200) {
                                    showToast("回答成功");
                                    finish();
                                } else if (data != null) {
                                    showToast("" + data.getError_message());
                                }
                            }
                        });

                    } catch (Exception e) {
                        // This runs on the worker thread, not the UI thread, so the message is
                        // shown from the UI thread.
                        mProgressDao.dismissProgress(mContext);
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("系统错误，请稍后再试");
                            }
                        });
                    }
                }
            }).start();


        }
    }
}
