/*
 * Shows one question sent to a specialist and lets them answer it with a voice recording or, for
 * ordinary questions, reject it. initData reads the topic id and reward flag from the intent and
 * requests the detail. The reply reaches onSuccessResponse, which fills the screen through
 * showTopic and decides which bottom buttons can be used. Tapping answer opens a voice dialog, and
 * send uploads the chosen recording on a background thread to an endpoint picked by the reward
 * flag. recordPath is shared by the dialog, onPause and send, so an unfinished recording survives
 * the activity pausing.
 */
package cn.com.rendavia.auto.activity.specialist;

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
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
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

/**
 * 回复问题
 */
public class SpecialistAnswerActivity extends ICBaseActivity implements View.OnClickListener {
    /**
     * Set by showTopic to the topic currently on screen.
     */
    private SpecialistTopicBean topicBean;
    /**
     * Reward flag from the intent. The string "1" marks a reward question, which changes both the
     * button rules in showTopic and the upload endpoint in send; any other value, including null,
     * is treated as an ordinary question.
     */
    private String is_reward;
    private OrderBean orderBean;
    private Button btn_send;
    private Button btn_reject;
    /**
     * Container of the send and reject buttons, hidden until a topic has loaded.
     */
    private View layout_bottom_btn;

    private String topic_id;

    /**
     * Detail endpoint queried by getData; its reply is handled by onSuccessResponse.
     */
    private String url = "http://api.example/index.php?r=api-user/user/receive-topic-detail";
    private String reject_url = "http://api.example/index.php?r=api-specialist/topic/reject";//拒绝回复
    private String time = "48小时";
    private String reward_money;

    @Override
    protected void initData() {
        topic_id = getIntent().getStringExtra("topic_id");
        is_reward = getIntent().getStringExtra("is_reward");
        // Without a topic id nothing can be loaded, so the screen closes at once; the reward flag
        // is not checked and may be absent.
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
        // Passing this activity as the listener routes the reply to the onSuccessResponse override
        // below.
        sendNetRequest(url, params, this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("问题详情");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.specialist_activity_answer);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        btn_reject = (Button) findViewById(R.id.btn_reject);
        btn_reject.setOnClickListener(this);

        layout_bottom_btn = findViewById(R.id.layout_bottom_btn);
        // INVISIBLE rather than GONE keeps the buttons' space reserved, so the layout does not
        // jump when showTopic reveals them.
        layout_bottom_btn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        LogUtil.i("点击:" + v);
        switch (v.getId()) {
            case R.id.btn_send://回答
                clickAnswerBtn();
                break;
            case R.id.btn_reject://拒绝此单
                rejectAnswer();
                break;
        }
    }

    public void rejectAnswer() {
        LogUtil.i("========collegeReq=============");
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", "" + topic_id);

        // The reply uses its own listener rather than this activity's onSuccessResponse, which
        // expects a topic payload.
        sendNetRequest(reject_url, params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<Object> dataTemplant = new GsonUtils<>(Object.class, response).fromJson();
                // A null result means the reply could not be parsed into the common envelope.
                if (dataTemplant == null) {
                    showToast("系统错误，请稍后再试");
                } else {
                    // 200 closes the screen after rejecting and 400 shows the server's message;
                    // any other code is ignored and the screen stays open.
                    if (dataTemplant.getError_code() == 200) {
                        showToast("已拒绝");
                        finish();
                    } else if (dataTemplant.getError_code() == 400) {
                        showToast(dataTemplant.getError_message());
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                // Transport failures are only logged, and the user sees no message.
                LogUtil.i("error=" + error);
            }
        });
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功==============" + response);
        DataTemplant<SpecialistTopicBean> dataTemplant = new GsonUtils<>(SpecialistTopicBean.class, response).fromJson();
        LogUtil.i("================成功==============" + dataTemplant);
        // Only two codes act: 200 with a payload fills the screen, and 204 means the question is
        // closed and the screen is left. Other codes, or a reply that cannot be parsed, leave the
        // buttons hidden.
        if (dataTemplant != null) {
            switch (dataTemplant.getError_code()) {
                case 200:
                    if (dataTemplant.getData() != null) {
                        showTopic(dataTemplant.getData());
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
            // The layout holds a fixed set of image slots, and the loop walks the slots, not the
            // images. With three slots and two URLs, slots 0 and 1 load images and slot 2 turns
            // INVISIBLE to keep the row spacing; URLs beyond the slot count are not drawn but stay
            // in the list handed to the preview.
            for (int i = 0; i < layout_imgs.getChildCount(); i++) {
                // Copied into a final local so each click listener opens the preview at its own
                // image.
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
                            PreviewPictureActivity.startPreview(SpecialistAnswerActivity.this,imgs, indexPic);
                        }
                    });
                }
            }
        } else {
            layout_imgs.setVisibility(View.GONE);
        }

        ((RelativeLayout) findViewById(R.id.layout_date)).setVisibility(View.VISIBLE);
        TextView txt_date = (TextView) findViewById(R.id.txt_date);
        txt_date.setText(topicBean.getCreate_time());

        // Reveals the button bar and hides reject by default. Only the unanswered, unexpired
        // ordinary case below shows reject again, so reward questions can never be rejected here.
        layout_bottom_btn.setVisibility(View.VISIBLE);
        btn_reject.setVisibility(View.GONE);
        if ("1".equals(is_reward)) {
            TextView txt_reward_all_money = (TextView) findViewById(R.id.txt_reward_all_money);
            txt_reward_all_money.setVisibility(View.VISIBLE);
            txt_reward_all_money.setText("赏金￥" + topicBean.getReward_money());

            ((RelativeLayout) findViewById(R.id.layout_time)).setVisibility(View.VISIBLE);
            TextView txt_time = (TextView) findViewById(R.id.txt_time);
            txt_time.setText(topicBean.getReward_hours() + "小时");
            // For reward questions only states above 4 count as expired. For example, state 3
            // still allows answering, while the ordinary branch below already locks at state 2.
            if (topicBean.getState() > 4) {
                btn_send.setText("问题已过期");
                btn_send.setBackgroundColor(getResources().getColor(R.color.grey));
                // The click listener was set in initView, so clearing clickable afterwards stops
                // taps on the greyed button from reaching onClick.
                btn_send.setClickable(false);
            }
        } else {
            // An existing reply is checked before the state, so an answered question shows the
            // answered text even when its state would also mark it expired.
            if (!TextUtils.isEmpty(topicBean.getReply())) {
                btn_send.setText("你已经回答过此问题了");
                btn_send.setBackgroundColor(getResources().getColor(R.color.grey));
                btn_send.setClickable(false);
                btn_reject.setVisibility(View.GONE);
            } else if (topicBean.getState() >= 2) {
                btn_send.setText("问题已过期");
                btn_send.setBackgroundColor(getResources().getColor(R.color.grey));
                btn_send.setClickable(false);
                btn_reject.setVisibility(View.GONE);
            } else {
                btn_reject.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The dialog currently open for recording, kept so onPause can dismiss it.
     */
    VoiceClickDialog voiceDialog;
    /**
     * Path of the latest recording, starting empty, handed to each new dialog so it can continue
     * from that recording.
     */
    String recordPath = "";

    private void clickAnswerBtn() {
        // A new dialog is built on every tap, seeded with any recording saved from an earlier
        // dialog or pause.
        voiceDialog = new VoiceClickDialog(mContext, recordPath);
        voiceDialog.builder();
        voiceDialog.show();
        voiceDialog.setOnVoiceSelectListener(new OnVoiceSelectListener() {
            @Override
            public void onVoiceSelect(String voicePath, int reply_duration) {
                // Saves the path before uploading, so a later tap reopens the dialog with the same
                // recording.
                recordPath = voicePath;
                ToastUtils.showToast(mContext, "上传录音");
                LogUtil.i("=============recordPath====================" + recordPath);
                LogUtil.i("=============reply_duration====================" + reply_duration);
                send(recordPath, reply_duration);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceDialog != null) {
            // dismissDialog returns the dialog's current recording path. Only a non-empty path
            // replaces the saved one, so an earlier recording is not overwritten with nothing.
            String recordPath = voiceDialog.dismissDialog();
            if (!TextUtils.isEmpty(recordPath)) {
                this.recordPath = recordPath;
                LogUtil.i("==============保持路径到activity======");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT==============================" + resultCode);
        LogUtil.i("==========================requestCode==============================" + requestCode);
        // Acts only on results for REQUEST_CODE that finished with RESULT_OK. An is_buy extra of 1
        // shows a success toast and closes the screen; any other value, or no data, leaves it
        // open.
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

    private void send(String soundPath, int reply_duration) {
        mProgressDao.showProgress(mContext);
        // An empty path starts no upload.
        if (!TextUtils.isEmpty(soundPath)) {
            LogUtil.i("======上传===mSoundData==========" + soundPath);
            mProgressDao.showProgress(mContext);

            final Map<String, String> params = new HashMap<>();
            params.put("topic_id", "" + topic_id);
            params.put("reply_duration", "" + reply_duration);

            // The recording goes in the multipart part named voice, next to the topic id and
            // duration sent as text fields.
            final Map<String, File> paramsFiles = new HashMap<>();
            File file = new File(soundPath);
            paramsFiles.put("voice", file);

            // The multipart post blocks until the server answers, so it runs on a new thread and
            // switches back with runOnUiThread for the reply's UI changes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String answer_url = "http://api.example/index.php?r=api-specialist/topic/update";//回复问题
                    // The endpoint is chosen inside the thread from is_reward: reward questions
                    // post to the answer route, and all others post to the update route.
                    if ("1".equals(is_reward)) {
                        answer_url = "http://api.example/index.php?r=api-specialist/topic/answer";//回复问题--悬赏
                    }
                    try {
                        final String response = UploadTest.mulpost(answer_url, params, paramsFiles);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDao.dismissProgress(mContext);
                                LogUtil.i("===========response=====" + response);
                                DataTemplant<Object> data = new GsonUtils<>(Object.class, response).fromJson();
                                // Success closes the screen, and other codes show the server
                                // message. A reply that cannot be parsed only removes the progress
                                // indicator.
                                if (data != null && data.getError_code() == 200) {
                                    showToast("回答成功");
                                    finish();
                                } else if (data != null) {
                                    showToast("" + data.getError_message());
                                }
                            }
                        });
                    } catch (Exception e) {
                        mProgressDao.dismissProgress(mContext);
                        e.printStackTrace();
                        // Any exception during the upload, including network errors, ends with a
                        // generic error toast shown on the UI thread.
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

    /**
     * Request code that onActivityResult accepts; results carrying any other code are ignored.
     */
    private final int REQUEST_CODE = 433;

}
