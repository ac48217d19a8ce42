/*
 * Tap-to-record voice dialog: one button starts and stops recording to an AMR file path, a
 * once-per-second runnable shows the elapsed seconds and stops recording at 120 seconds, and a
 * play button toggles playback of that file. Three fields, isRecording, hasRecordFile and mTime,
 * drive the UI, and setView redraws the labels and buttons from them after each change. Finish
 * stops any recording and hands the path and duration in seconds to the listener; delete removes
 * the file and returns to the record state.
 */
package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.anim.AnimUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MediaPlayUtil;
import cn.com.rendavia.auto.utils.MediaRecordUtils;

import java.io.File;

public class VoiceClickDialog extends FullSheetDialog implements View.OnClickListener {
    private TextView txt_voice_time;
    private TextView txt_voice_finish;
    private TextView txt_voice_cancel;
    private View layout_voice_bottom_btn;


    OnVoiceSelectListener onVoiceSelectListener;
    ImageView img_voice_start;
    ImageView img_voice_play;
    ImageView img_voice_delete;
    private AnimUtils animUtils = new AnimUtils();
    private boolean isRecording;
    private boolean isPlaying;
    private boolean hasRecordFile = false;
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Whole seconds of the last finished recording; 0 when nothing was recorded or after a delete,
     * which makes setView show a prompt instead of a duration.
     */
    private int mTime = 0;
    /**
     * Only used to post and remove the timer runnable on the thread that created it; handleMessage
     * adds nothing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };

    /**
     * Elapsed time is whole seconds since mStartTime. The runnable reposts itself every second
     * until more than 119 seconds have passed, so at 120 it calls stopRecord, which also removes
     * it.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                long mCurTime = System.currentTimeMillis();
                int time = (int) ((mCurTime - mStartTime) / 1000);
                LogUtil.i("====================计时器 运行================time==" + time);
                txt_voice_time.setText(time + "\"");
                if (time > 119) {
                    stopRecord();
                    Toast.makeText(context, "时间过长", Toast.LENGTH_SHORT).show();
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    protected String mSoundData;
    private MediaRecordUtils mMediaRecorderUtils = new MediaRecordUtils();
    private MediaPlayUtil mMediaPlayUtil = MediaPlayUtil.getInstance();

    public void setOnVoiceSelectListener(OnVoiceSelectListener onVoiceSelectListener) {
        this.onVoiceSelectListener = onVoiceSelectListener;
    }

    /**
     * A non-empty path is taken as an existing recording, so the dialog opens in the play state;
     * otherwise a fresh file path is generated.
     */
    public VoiceClickDialog(Context context, String soundData) {
        super(context);
        if (!TextUtils.isEmpty(soundData)) {
            mSoundData = soundData;
            hasRecordFile = true;
        } else
            initSoundData();
    }

    public String getmSoundData() {
        return mSoundData;
    }

    public VoiceClickDialog(Context context) {
        this(context, "");
    }

    /**
     * Stops an active recording first, so the recorder and timer are shut down, then returns the
     * current file path.
     */
    public String dismissDialog() {
        if (isRecording) {
            stopRecord();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        return mSoundData;
    }

    @Override
    public View setSheetView() {
        txt_title.setVisibility(View.GONE);
        txt_cancel.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout_voice = (ViewGroup) inflater.inflate(R.layout.dialog_click_voice, null);
        txt_voice_time = (TextView) layout_voice.findViewById(R.id.txt_voice_time);
        layout_voice_bottom_btn = layout_voice.findViewById(R.id.layout_voice_bottom_btn);
        txt_voice_finish = (TextView) layout_voice.findViewById(R.id.txt_voice_finish);
        txt_voice_cancel = (TextView) layout_voice.findViewById(R.id.txt_voice_cancel);
        txt_voice_finish.setOnClickListener(this);
        txt_voice_cancel.setOnClickListener(this);
        img_voice_start = (ImageView) layout_voice.findViewById(R.id.img_voice_start);
        img_voice_play = (ImageView) layout_voice.findViewById(R.id.img_voice_play);
        img_voice_delete = (ImageView) layout_voice.findViewById(R.id.img_voice_delete);
        img_voice_start.setOnClickListener(this);
        img_voice_play.setOnClickListener(this);
        img_voice_delete.setOnClickListener(this);
        setView();
        // The back key no longer closes the dialog; it closes through the cancel or finish buttons
        // or dismissDialog.
        dialog.setCancelable(false);
        initPlay();
        return layout_voice;
    }

    /**
     * Creates the sounds folder under external storage if needed and names the file "a" + current
     * millis + ".amr", so dialogs created at different milliseconds get different paths.
     */
    public void initSoundData() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rendavia/sounds/";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mSoundData = path + "a" + System.currentTimeMillis() + ".amr";
    }


    /**
     * isRecording is set before setView so the recording icon shows. mStartTime is taken after the
     * recorder starts, and the first timer tick comes one second later.
     */
    private void startRecord() {
        LogUtil.i("==================ACTION_DOWN======================");
        isRecording = true;
        setView();
        mMediaRecorderUtils.startRecoder(mSoundData);
        mStartTime = System.currentTimeMillis();
        txt_voice_time.setText("0\"");
        mHandler.postDelayed(runnable, 1000);
        animUtils.initScaleAnim();
        animUtils.startAnim(img_voice_start);
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        img_voice_start.clearAnimation();
        animUtils.clearAnim();
        LogUtil.i("停止录音   ----->   录音成功");
        isRecording = false;
        hasRecordFile = true;
        mEndTime = System.currentTimeMillis();
        mTime = (int) ((mEndTime - mStartTime) / 1000);
        setView();
        mMediaRecorderUtils.stopRecoder();
        mHandler.removeCallbacks(runnable);
    }

    private void initPlay() {
        img_voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("开始播放");
                LogUtil.i("+++++++++++++++++++++++++img_voice_play++++++++++++++++++++++++");
                // The button toggles: a click while playing stops playback and restores the play
                // icon and prompt.
                if (mMediaPlayUtil.isPlaying()) {
                    mMediaPlayUtil.stop();
                    img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_play));
                    txt_voice_time.setText("点击播放");
                } else {
                    mMediaPlayUtil.play(mSoundData);
                    img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_stop));
                    // The duration in milliseconds is rounded to the nearest second: 4,600 ms
                    // shows as 5.
                    long dutation = Math.round(mMediaPlayUtil.getDutation() * 1.0 / 1000);
                    txt_voice_time.setText("时长" + dutation + "\"秒");
                }
            }
        });
        // When playback ends on its own, setView resets the play icon.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.i("=======正常==播放结束=============");
                isPlaying = false;
                setView();
            }
        });
    }


    /**
     * Label priority: a positive mTime shows the duration, otherwise a kept file shows the play
     * prompt, otherwise the record prompt. hasRecordFile chooses between the record button and the
     * play and delete buttons; isRecording and isPlaying only choose icons.
     */
    private void setView() {
        if (mTime > 0) {
            txt_voice_time.setText(mTime + "\"");
        } else if (hasRecordFile) {
            txt_voice_time.setText("点击播放");
        } else {
            txt_voice_time.setText("点击录音");
        }

        if (hasRecordFile) {
            img_voice_start.setVisibility(View.INVISIBLE);
            img_voice_play.setVisibility(View.VISIBLE);
            img_voice_delete.setVisibility(View.VISIBLE);
        } else {
            img_voice_play.setVisibility(View.INVISIBLE);
            img_voice_start.setVisibility(View.VISIBLE);
            img_voice_delete.setVisibility(View.INVISIBLE);
        }
        if (isRecording) {
            img_voice_start.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_recding));
        } else {
            img_voice_start.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_start));
        }
        if (isPlaying) {
            img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_stop));
        } else {
            img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_play));
        }
    }



    /**
     * Handles the record toggle, delete, cancel and finish. Play clicks go to the listener
     * installed by initPlay, which replaces the one set in setSheetView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_voice_start:
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.img_voice_delete:
                deleteSoundFileUnSend();
                break;
            // Cancel stops recording so the file is closed, but leaves the file in place and does
            // not call the listener.
            case R.id.txt_voice_cancel:
                if (isRecording) {
                    stopRecord();
                }
                dialog.dismiss();
                break;
            // Recording is stopped first, so mTime holds the final duration before it is passed to
            // the listener.
            case R.id.txt_voice_finish:
                if (isRecording) {
                    stopRecord();
                }
                if (onVoiceSelectListener != null) {
                    onVoiceSelectListener.onVoiceSelect(mSoundData, mTime);
                }
                dialog.dismiss();
                break;
        }

    }

    /**
     * 删除未发送的录音
     */
    public void deleteSoundFileUnSend() {
        if (mMediaPlayUtil.isPlaying()) {
            mMediaPlayUtil.stop();
        }
        mTime = 0;
        hasRecordFile = false;
        if (!"".equals(mSoundData)) {
            try {
                File file = new File(mSoundData);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        setView();
    }


}
