/*
 * Shows a question (topic) so the user can answer it with a voice recording, and uploads that
 * recording. The topic id comes from the launching intent. It is sent to the topic-detail
 * endpoint, and the reply is parsed in onSuccessResponse, which fills the asker, text, images,
 * time picker and rule dialog. The send button opens a recording dialog; the chosen file goes to a
 * background multipart upload whose result is handled back on the UI thread. recordPath is shared
 * between the dialog, onPause and the upload, so a recording left unfinished is handed back to the
 * next dialog.
 */
package cn.com.rendavia.auto.activity.specialist;

import android.content.DialogInterface;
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
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.dialog.BaseAlertDialog;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.upload.UploadTest;
import cn.com.rendavia.auto.widget.dialog.BaseSheetDialog;
import cn.com.rendavia.auto.widget.dialog.OnVoiceSelectListener;
import cn.com.rendavia.auto.widget.dialog.VoiceClickDialog;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialistRewardAnswerActivity extends ICBaseActivity implements View.OnClickListener {

    /**
     * Endpoint used only by getData for the topic details; topic_id is its single parameter.
     */
    private String url = "http://api.example/index.php?r=api-specialist/topic/detail-for-publish-reward";
    private String topic_id;
    private TopicBean topicBean;
    private OrderBean orderBean;
    private String reward_money;
    /**
     * Default reward time. It is overwritten by whatever the time picker returns when it closes,
     * including an empty selection.
     */
    private String time = "48小时";

    private Button btn_send;
    VoiceClickDialog voiceDialog;
    /**
     * Starts empty. It is passed into every new VoiceClickDialog, and replaced by a selected
     * recording or by the path saved in onPause.
     */
    String recordPath = "";
    /**
     * Only compared in onActivityResult; a result with any other request code is ignored there.
     */
    private final int REQUEST_CODE = 433;

    @Override
    protected void initData() {
        // A topic id is required. When it is empty the screen closes after a toast and no request
        // is sent.
        topic_id = getIntent().getStringExtra("topic_id");
        if (TextUtils.isEmpty(topic_id)) {
            showToast("非法数据传入");
            finish();
        }else {
            getData();
        }
    }

    private void getData(){
        Map<String,String> params = new HashMap<String ,String>();
        params.put("topic_id",topic_id);
        // This activity is passed as the listener for the reply.
        sendNetRequest(url,params,this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发布悬赏");
    }


    @Override
    protected void initView() {
        setContentView(R.layout.specialist_activity_answer);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        LogUtil.i("点击:" + v);
        switch (v.getId()){
            case R.id.btn_send:
                clickAnswerBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功==============" + response);
        // The reply is parsed as an envelope holding a TopicBean. Code 204 closes the screen after
        // a toast, and 200 with data renders it. Any other code, or a failed parse, changes
        // nothing.
        GsonUtils<TopicBean> gsonUtils = new GsonUtils<TopicBean>(TopicBean.class,response);
        DataTemplant<TopicBean> dataTemplant = gsonUtils.fromJson();
        LogUtil.i("================成功==============" + dataTemplant);
        if (dataTemplant != null) {
            switch (dataTemplant.getError_code()) {
                case 204:
                    showToast("问题已关闭");
                    finish();
                    break;
                case 200:
                    if (dataTemplant.getData() != null){
                        showTopic(dataTemplant.getData());
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The bean is kept in a field. getUser_data() is dereferenced directly, so the reply must
     * include the asker data.
     */
    private void showTopic(TopicBean topicBean) {
        this.topicBean = topicBean;
        TextView txt_ask_name = (TextView) findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topicBean.getUser_data().getNickname());
        ImageView img_ask_head = (ImageView) findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext,topicBean.getUser_data().getPortrait(),img_ask_head);


        TextView txt_question = (TextView) findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());
        LinearLayout layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);
        if (topicBean.getImgs() != null && topicBean.getImgs().size() > 0) {
            layout_imgs.setVisibility(View.VISIBLE);
            final List<String> imgs = topicBean.getImgs();
            // Image i goes into child view i of layout_imgs, so at most the child count of images
            // is shown. Example: 3 children and 2 URLs leave child 2 INVISIBLE, which keeps its
            // space in the row; with 4 URLs the fourth is never shown.
            for (int i = 0;i < layout_imgs.getChildCount();i ++) {
                // A final copy of the loop index lets the click listener open the preview at this
                // image.
                final int indexPic = i;
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if (i >= imgs.size()){
                    imgView.setVisibility(View.INVISIBLE);
                }else{
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imgs.get(i)).into(imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.i("===========imgView点击======");
                            // The full list is passed, so the preview can page through every image
                            // starting from the tapped one.
                            PreviewPictureActivity.startPreview( SpecialistRewardAnswerActivity.this, imgs,indexPic);
                        }
                    });


                }
            }
        } else {
            layout_imgs.setVisibility(View.GONE);
        }


        // The date row is hidden and the time label starts blank until the user picks a value.
        RelativeLayout layout_date = (RelativeLayout) findViewById(R.id.layout_date);
        layout_date.setVisibility(View.GONE);
        final TextView txt_time = (TextView) findViewById(R.id.txt_time);
        txt_time.setText("");
        RelativeLayout layout_time = (RelativeLayout) findViewById(R.id.layout_time);
        layout_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] times = new String[]{
                        "1小时",
                        "3小时",
                        "12小时",
                        "24小时",
                        "48小时"
                };
                final BaseSheetDialog timeDialog = new BaseSheetDialog(mContext);
                timeDialog.builder();
                timeDialog.setTitle("选择数量");
                timeDialog.show(times);
                // The choice is read when the sheet is dismissed, however it was closed. Only the
                // label update is guarded against an empty choice.
                timeDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        time = timeDialog.getSelect();
                        if (!TextUtils.isEmpty(time) ) {
                            txt_time.setText(time);
                        }

                    }
                });


            }
        });

        ImageView img_question_rule = (ImageView) findViewById(R.id.img_question_rule);
        img_question_rule.setVisibility(View.VISIBLE);
        img_question_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rule = "选中采纳，回答者获得赏金；超时无人抢答则全额退款。有抢答，超时没有采纳回答，则回答者平分;";

                // A null listener on the single button just closes the dialog.
                BaseAlertDialog baseAlertDialog = new BaseAlertDialog(mContext);
                baseAlertDialog.builder()
                        .setMsg(rule)
                        .setSureButton("我知道了",null)
                        .show();
            }
        });

    }



    /**
     * A new dialog is built on every tap and given the current recordPath. This lets a recording
     * saved earlier by onPause be continued.
     */
    private void clickAnswerBtn() {
        showToast("进入录音界面");
        voiceDialog = new VoiceClickDialog(
                mContext,recordPath);
        voiceDialog.builder();
        voiceDialog.show();
        voiceDialog.setOnVoiceSelectListener(new OnVoiceSelectListener() {
            @Override
            public void onVoiceSelect(String voicePath, int reply_duration) {
                // The path is stored before uploading so it survives if the upload is repeated
                // later.
                recordPath = voicePath;
                ToastUtils.showToast(mContext, "上传录音");

                LogUtil.i("=============recordPath====================" + recordPath);
                send(recordPath, reply_duration);
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // 语音录制未完成 需要保留 返回的地址
        if (voiceDialog != null) {
            // dismissDialog both closes the dialog and returns its path. This local shadows the
            // field, so the field is assigned through this.
            String recordPath = voiceDialog.dismissDialog();
            // Only a non-empty path replaces the stored one, so an earlier recording is not lost
            // when the dialog returns nothing.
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

        // Only a successful result with request code 433 is handled. is_buy 1 closes the screen; a
        // missing intent or any other value only reaches the log below.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null){
                int is_buy = data.getIntExtra("is_buy",0);
                LogUtil.i("===================返回===============is_buy=======" + is_buy);
                if (is_buy == 1) {
                    showToast("悬赏成功");
                    finish();

                }
            }

            LogUtil.i("===================悬赏返回处理完成======================");
        }

    }

    /**
     * The upload only happens when soundPath is non-empty.
     */
    private void send( String soundPath ,int reply_duration) {
        mProgressDao.showProgress(mContext);
        if (!TextUtils.isEmpty(soundPath)) {
            LogUtil.i("======上传===mSoundData==========" + soundPath);
            String url = "http://api.example/index.php?r=api-specialist/topic/update";
            mProgressDao.showProgress(mContext);
            final Map<String, String> params = new HashMap<String, String>();
            // Concatenating with "" turns a null value into the text "null" rather than failing.
            params.put("topic_id", topic_id+"");
            params.put("reply_duration", reply_duration+"");
            final Map<String, File> paramsFiles = new HashMap<String, File>();
            File file = new File(soundPath);
            paramsFiles.put("voice", file);

            final String finalUrl = url;
            // UploadTest.mulpost runs on a worker thread. Its result is posted back with
            // runOnUiThread because views, toasts and finish must be used on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String response = UploadTest.mulpost(finalUrl,
                                params, paramsFiles);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDao.dismissProgress(mContext);
                                LogUtil.i("===========response=====" + response);
                                GsonUtils<Object> gsonUtils = new GsonUtils<Object>(Object.class, response);
                                DataTemplant<Object> data = gsonUtils.fromJson();
                                // Code 200 closes the screen. Any other code shows the server's
                                // error_message, and an unparsable reply only hides the progress.
                                if (data != null && data.getError_code() == 200) {
                                    showToast("回答成功");
                                    finish();
                                } else if (data != null) {
                                    showToast(data.getError_message() + "");
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception from the upload ends here: the progress is hidden and the
                        // stack trace printed, with no message to the user.
                        mProgressDao.dismissProgress(mContext);
                        e.printStackTrace();
                    }


                }
            }).start();


        }
    }


}
