/*
 * Shows one question topic loaded from the server by the topic_id intent extra and lets an expert
 * answer it with a hold-to-record voice clip that can be played back, deleted or uploaded.
 * initView inflates the layout, binds the voice widgets and fixes one .amr output path. initData
 * reads topic_id and calls getDataByID, whose success response fills the question, avatar and
 * image slots. Pressing the start button runs a MediaRecorder into that path; releasing it calls
 * stopRecord, and a successful stop calls initPlay to wire playback, send and delete. These steps
 * share the recorder, the path and the hasRecord and isSetSoundData flags, and send uploads the
 * file on a worker thread before posting results back to the UI thread.
 */
package cn.com.rendavia.auto.activity.expert;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.anim.AnimUtils;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MediaPlayUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.utils.net.upload.UploadTest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertAnswerActivity extends ICBaseActivity{
    private String topic_id;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("信息详情");
    }
    @Override
    protected void initData() {
        super.initData();
         // A missing or empty extra only shows a toast; no request is made and the activity stays
         // open with its question views unfilled.
         topic_id = getIntent().getStringExtra("topic_id");
        if (TextUtils.isEmpty(topic_id)) {
            showToast("信息传入错误");
           return;
        }
        getDataByID();
    }
    @Override
    protected void initView() {
        super.initView();
        // The layout must be set before setSheetView, since every findViewById there searches it.
        this.setContentView(R.layout.expert_activity_answer);
        setSheetView();
    }
    /**
     * Expects getUser_data() to be non-null, because its portrait is read without a check; the
     * text fields are set straight from the bean.
     */
    private void initViewData(TopicBean purchaseBean){
        TextView txt_question= (TextView) findViewById(R.id.txt_question);
        TextView txt_time= (TextView) findViewById(R.id.txt_time);
        ImageView img_ask_head = (ImageView) findViewById(R.id.img_ask_head);
        txt_time.setText(purchaseBean.getCreate_time());
        txt_question.setText(purchaseBean.getContent());
        GlideUtils.loadCircle(mContext,purchaseBean.getUser_data().getPortrait(),img_ask_head);
        LinearLayout layout_imgs= (LinearLayout) findViewById(R.id.layout_imgs);
        // Image slots are the ImageView children already in layout_imgs, so at most that many
        // pictures show. With three slots and two URLs, slots 0 and 1 load and slot 2 becomes
        // INVISIBLE, keeping its space; with no list or an empty list the whole row is GONE.
        if (purchaseBean.getImgs()!=null&&purchaseBean.getImgs().size()>0) {
            layout_imgs.setVisibility(View.VISIBLE);
            List<String> imgs = purchaseBean.getImgs();
            for (int i=0;i<layout_imgs.getChildCount();i++) {
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if (i>=imgs.size()) {
                   imgView.setVisibility(View.INVISIBLE);
                }else{
                    imgView.setVisibility(View.VISIBLE);
                    GlideUtils.loadDef(mContext,imgs.get(i),imgView);
                }
            }
        }else{
            layout_imgs.setVisibility(View.GONE);
        }
    }
    ImageView img_voice_start,img_voice_play;
    View  layout_voice;
    TextView txt_voice_delete,txt_voice_send,txt_voice_time;

    public interface OnVoiceSelectListener{
        public void onVoiceSelect(String url);
    }
    OnVoiceSelectListener onVoiceSelectListener;
    public void setSheetView(){
        View layout=findViewById(R.id.layout_voice);
          // View.findViewById checks the view's own id first, so layout_voice ends up as the same
          // view as layout.
          layout_voice=layout.findViewById(R.id.layout_voice);
          img_voice_start = (ImageView) layout.findViewById(R.id.img_voice_start);
          img_voice_play = (ImageView) layout.findViewById(R.id.img_voice_play);
          txt_voice_delete = (TextView) layout.findViewById(R.id.txt_voice_delete);
          txt_voice_send = (TextView) layout.findViewById(R.id.txt_voice_send);
          txt_voice_time = (TextView) layout.findViewById(R.id.txt_voice_time);
          // Must run before any touch, because ACTION_DOWN writes to mSoundData and initPlay later
          // uses mMediaPlayUtil.
          initSoundData();
          img_voice_start.setOnTouchListener(new VoiceTouch());
    }
    public void initSoundData(){
        // Creates the sounds directory and its parents when absent, so MediaRecorder has a folder
        // to write into.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/rendavia/sounds/";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is fixed once, as .../rendavia/sounds/a<millis>.amr, so every re-recording in
        // this activity overwrites the same file.
        mSoundData = filePath + "a" + System.currentTimeMillis() + ".amr";
        mMediaPlayUtil=MediaPlayUtil.getInstance();
    }
    String mSoundData;
    boolean isSetSoundData=false;
    /**
     * Adopts an existing clip: the flag makes stopRecord skip stop, reset and release, since no
     * recording is running, and stopRecord then switches the UI to playback.
     */
    public void setmSoundData(String data){
        isSetSoundData=true;
        this.mSoundData=data;
        stopRecord();
    }
    /**
     * Returning true for every event keeps this view receiving the UP or CANCEL that ends a press.
     */
    class VoiceTouch implements  View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
               /* 初始化语音资源*/
                    LogUtil.i("==================ACTION_DOWN======================");
                    img_voice_start.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_recding));
                    /* 开始录音*/
                    if (mRecorder == null) {
                        mRecorder = new MediaRecorder();
                    } else {
                        mRecorder.reset();
                    }
                    // MediaRecorder requires this order: source, then output format, then file and
                    // encoder, then prepare and start. Failures from prepare or start are only
                    // logged, so the animation still starts.
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    mRecorder.setOutputFile(mSoundData);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    try {
                        mRecorder.prepare();
                    } catch (IOException e) {
                        Log.i("recoder", "prepare() failed-Exception-" + e.toString());
                    }
                    try {
                        mRecorder.start();
                    } catch (Exception e) {
                        Log.i("recoder", "prepare() failed-Exception-" + e.toString());
                    }
                    animUtils.initScaleAnim();
                    animUtils.startAnim(img_voice_start);
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.i("==================ACTION_UP======================");
                    // Lifting the finger ends the take and, if stopping succeeds, turns on
                    // playback.
                    stopRecord();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    Log.i("record_test", "权限影响录音录音");
                    // A cancelled press releases the recorder without stopping it, restores the
                    // record button and stops the animation; no playback is set up.
                    if (mRecorder != null) {
                            mRecorder.release();
                            mRecorder = null;
                            System.gc();
                    }
                    img_voice_start.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_start));
                    img_voice_start.clearAnimation();
                    txt_voice_time.setText("点击录音");
                    isCanceled = true;
                    animUtils.clearAnim();
                    break;
            }
            return true;
        }
    }
    private MediaRecorder mRecorder=null;
    AnimUtils animUtils=new AnimUtils();
    boolean isCanceled=false;
    /**
     * True only after a stop that did not throw, and cleared by delete; it gates initPlay.
     */
    boolean hasRecord=false;
    /**
     * Switches the UI to the play state first and undoes it in the catch if stopping throws.
     * MediaRecorder.stop() throws when no valid audio was captured, which shows the retry toast
     * and leaves hasRecord false.
     */
    public  void stopRecord() {
                img_voice_start.clearAnimation();
                animUtils.clearAnim();
                Log.i("record_test", "录音成功");
                hasRecord = true;
                img_voice_start.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_start));
                img_voice_play.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_play));
                txt_voice_time.setText("点击播放");
                img_voice_start.setVisibility(View.INVISIBLE);
                img_voice_play.setVisibility(View.VISIBLE);
                /* 停止录音*/
                try {
                    if (!isSetSoundData) {
                        mRecorder.stop();
                        mRecorder.reset();
                        mRecorder.release();
                    }
                } catch (Exception e) {
                    Log.i("recoder", "stop() failed");
                    if (mRecorder != null) {
                        mRecorder.release();
                    }
                    isCanceled = true;
                    img_voice_start.setVisibility(View.VISIBLE);
                    img_voice_play.setVisibility(View.INVISIBLE);
                    txt_voice_time.setText("点击录音");
                    Toast.makeText(mContext, "录音发生错误,请重新录音", Toast.LENGTH_LONG).show();
                    Log.i("record_test", "录音发生错误");
                    hasRecord = false;
                }

                // The reference is dropped whether or not stopping worked, so the next ACTION_DOWN
                // builds a fresh recorder.
                if (mRecorder != null) {
                    mRecorder = null;
                    System.gc();
                }
                if (hasRecord) {
                    initPlay();
                }

            }
    private MediaPlayUtil mMediaPlayUtil;
    /**
     * Runs after each successful stop, replacing the click and completion listeners each time,
     * then shows the send and delete buttons.
     */
    private void initPlay(){
       /* 播放语音资源*/
        mMediaPlayUtil.getDutation();
        img_voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext, "开始播放");
                LogUtil.i("+++++++++++++++++++++++++img_voice_play++++++++++++++++++++++++");
                    // One button toggles: a playing clip is stopped, otherwise mSoundData is
                    // played and the label shows its length.
                    if (mMediaPlayUtil.isPlaying()) {
                        mMediaPlayUtil.stop();
                        img_voice_play.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_play));
                        txt_voice_time.setText("点击播放");
                    } else {
                        mMediaPlayUtil.play(mSoundData);
                        img_voice_play.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_stop));
                        // The duration is divided by 1000 for the label, so 3500 shows as 3.5.
                        txt_voice_time.setText("时长"+mMediaPlayUtil.getDutation()*1.0/1000+"\"秒");
                    }
                }
        });
        // When playback ends on its own, the button and label return to the idle play state.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                img_voice_play.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_play));
                txt_voice_time.setText("点击播放");
            }
        });
        txt_voice_send.setVisibility(View.VISIBLE);
        txt_voice_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        txt_voice_delete.setVisibility(View.VISIBLE);
        txt_voice_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete clears both flags so the next stopRecord stops a live recorder again,
                // restores the record button, hides send and delete and removes the file;
                // mSoundData keeps its path, so the next take reuses it.
                if (!"".equals(mSoundData)) {
                    try {
                        hasRecord = false;
                        isSetSoundData = false;
                        img_voice_play.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_play));
                        img_voice_play.setVisibility(View.INVISIBLE);
                        img_voice_start.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_voice_start));
                        img_voice_start.setVisibility(View.VISIBLE);
                        txt_voice_delete.setVisibility(View.INVISIBLE);
                        txt_voice_send.setVisibility(View.INVISIBLE);
                        File file = new File(mSoundData);
                        file.delete();
                        txt_voice_time.setText("点击录音");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Posts topic_id and parses the reply with testFromJson. Code 200 with a TopicBean fills the
     * views; code 400 shows the server message and closes the activity; other codes, parse
     * failures and network errors are only logged.
     */
    public void getDataByID(){
        Map<String,String> params=new HashMap<>();
        params.put("topic_id",""+topic_id);
        sendNetRequest("http://server.example/index.php?r=api-user/user/receive-topic-detail", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
               LogUtil.i("======response======="+response);
                DataTemplant<TopicBean> dataTemplant=new GsonUtils<TopicBean>(TopicBean.class,response).testFromJson();
                if (dataTemplant!=null&&dataTemplant.getError_code()==200) {
                    if (dataTemplant.getData()!=null&&dataTemplant.getData() instanceof TopicBean) {
                        initViewData(dataTemplant.getData());
                    }else{
                        LogUtil.i("数据解析错误");
                    }
                }else if(dataTemplant!=null&&dataTemplant.getError_code()==400){
                    showToast(dataTemplant.getError_message());
                    finish();
                }
            }
            @Override
            public void onErrorResponse(String error, boolean netstate) {
                LogUtil.i("======error======="+error);
            }
        });
    }
    private void send(){
        mProgressDao.showProgress(mContext);
        // Nothing is uploaded when mSoundData is empty.
        if (!TextUtils.isEmpty(mSoundData)) {
            LogUtil.i("=========mSoundData=========="+mSoundData);
            mProgressDao.showProgress(mContext);
            final Map<String,String> params=new HashMap<>();
            params.put("topic_id",""+topic_id);
            final  Map<String,File> paramsFiles=new HashMap<>();
            File file = new File(mSoundData);
            paramsFiles.put("voice",file);
            // UploadTest.mulpost is called on a new thread and returns the response text; UI work
            // is then posted back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final  String response=UploadTest.mulpost("http://server.example/index.php?r=api-specialist/topic/update",  params, paramsFiles);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDao.dismissProgress(mContext);
                                LogUtil.i("==========="+"response====="+response);
                                DataTemplant<Object> task=new GsonUtils<Object>(Object.class,response).fromJson();
                                // Code 200 closes the activity; any other parsed reply shows its
                                // error message; an unparsable reply only dismisses the progress.
                                if (task!=null&&task.getError_code()==200) {
                                    showToast("回答成功");
                                    finish();
                                }else if(task!=null){
                                    showToast(""+task.getError_message());
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception during the upload ends in a generic error toast shown on
                        // the UI thread.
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
