/*
 * Press-and-hold voice dialog: pressing the record button starts a MediaRecorder writing AMR to a
 * generated path, releasing it calls stopRecord, and a cancelled touch discards the recorder.
 * stopRecord switches to the play state and, on success, initPlay wires the play, finish and
 * delete buttons. setmSoundData loads an existing path instead, and isSetSoundData tells
 * stopRecord there is no recorder to stop. Finish closes the dialog and passes only the path to
 * the nested one-argument listener.
 */
package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.anim.AnimUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MediaPlayUtil;
import cn.com.rendavia.auto.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

public class VoiceDialog extends ActionSheetDialog {
    View layout_voice;
    TextView txt_voice_finish, txt_voice_time;
    ImageView img_voice_start, img_voice_play, img_voice_delete, img_voice_back;
    private MediaRecorder mRecorder = null;
    OnVoiceSelectListener onVoiceSelectListener;

    /**
     * Nested one-argument listener; inside this class the name refers to it, not to the top-level
     * interface that also takes a duration.
     */
    public static interface OnVoiceSelectListener {
        public void onVoiceSelect(String soundData);
    }

    public void setOnVoiceSelectListener(OnVoiceSelectListener onVoiceSelectListener) {
        this.onVoiceSelectListener = onVoiceSelectListener;
    }

    AnimUtils animUtils = new AnimUtils();
    String mSoundData;
    private MediaPlayUtil mMediaPlayUtil;
    boolean isCanceled = false;
    /**
     * hasRecord becomes true after stopRecord succeeds and decides whether the play controls are
     * wired; isSetSoundData marks a path supplied from outside.
     */
    boolean hasRecord = false;
    boolean isSetSoundData = false;

    public VoiceDialog(Context context) {
        super(context);
    }


    @Override
    public void setSheetView() {
        txt_title.setVisibility(View.GONE);
        txt_cancel.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout_voice = (ViewGroup) inflater.inflate(R.layout.dialog_voice, null);
        this.layout_voice = layout_voice.findViewById(R.id.layout_voice);
        img_voice_start = (ImageView) layout_voice.findViewById(R.id.img_voice_start);
        img_voice_play = (ImageView) layout_voice.findViewById(R.id.img_voice_play);
        img_voice_delete = (ImageView) layout_voice.findViewById(R.id.img_voice_delete);
        txt_voice_finish = (TextView) layout_voice.findViewById(R.id.txt_voice_finish);
        txt_voice_time = (TextView) layout_voice.findViewById(R.id.txt_voice_time);
        // The path and player are set up before the touch listener, so a press always has a file
        // to record into.
        initSoundData();
        img_voice_start.setOnTouchListener(new VoiceTouch());
        img_voice_back = (ImageView) layout_voice.findViewById(R.id.img_voice_back);
        img_voice_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        float scale = context.getResources().getDisplayMetrics().density;
        // 280dp to pixels, rounded: density 3.0 gives 840.5, which the cast truncates to 840.
        int height = (int) (280.0F * scale + 0.5F);
        this.layout_voice.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height));
        this.layout_content.addView(layout_voice);
        this.layout_content.invalidate();
    }

    public void initSoundData() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rendavia/sounds/";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mSoundData = path + "a" + System.currentTimeMillis() + ".amr";
        // The shared player instance is fetched here, so initPlay depends on setSheetView having
        // run.
        mMediaPlayUtil = MediaPlayUtil.getInstance();
    }

    /**
     * Marks the path as supplied from outside and calls stopRecord to show the play state. The
     * views from setSheetView must exist first, because stopRecord updates them.
     */
    public void setmSoundData(String mSoundData) {
        isSetSoundData = true;

        this.mSoundData = mSoundData;
        stopRecord();
    }

    /**
     * Returns true for every event, so the button keeps receiving the UP or CANCEL that ends the
     * recording.
     */
    class VoiceTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {

                // A cancelled gesture releases and drops the recorder and resets the button and
                // label to the record state.
                case MotionEvent.ACTION_CANCEL:
                    Log.i("record_test", "权限影响录音录音");
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                        System.gc();
                    }
                    img_voice_start.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_start));
                    img_voice_start.clearAnimation();
                    txt_voice_time.setText("点击录音");
                    isCanceled = true;
                    animUtils.clearAnim();
                    break;
                case MotionEvent.ACTION_DOWN:
                    LogUtil.i("==================ACTION_DOWN======================");
                    img_voice_start.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_recding));
                    // An existing recorder is reset for reuse; otherwise a new one is made.
                    if (mRecorder != null) {
                        mRecorder.reset();
                    } else {
                        mRecorder = new MediaRecorder();
                    }
                    // MediaRecorder needs this order: source, then output format, then file and
                    // encoder, then prepare and start. Failures are only logged, so a failed start
                    // shows up later when stop() throws in stopRecord.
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
                // Releasing the button ends the recording.
                case MotionEvent.ACTION_UP:
                    LogUtil.i("==================ACTION_UP======================");
                    stopRecord();
                    break;
            }

            return true;
        }


    }

    /**
     * The play state is shown first, then the recorder is stopped, reset and released. If that
     * throws, the catch restores the record state and clears hasRecord. Either way mRecorder is
     * dropped so the next press builds a new one, and only a successful stop wires the play
     * controls.
     */
    public void stopRecord() {
        img_voice_start.clearAnimation();
        animUtils.clearAnim();
        Log.i("record_test", "录音成功");
        hasRecord = true;
        img_voice_start.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_start));
        img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_play));
        txt_voice_time.setText("点击播放");

        img_voice_start.setVisibility(View.INVISIBLE);
        img_voice_play.setVisibility(View.VISIBLE);


        try {
            // With a path supplied from outside, no recorder was started here, so nothing is
            // stopped.
            if (!isSetSoundData) {
                mRecorder.stop();
                mRecorder.reset();// You can reuse the object by going back to setAudioSource() step
                mRecorder.release();
            }
        } catch (Exception e) {
            // On failure the recorder is released, the record button is shown again, the play
            // button is hidden and hasRecord cleared.
            Log.i("recoder", "stop() failed");
            if (mRecorder != null) {
                mRecorder.release();
            }
            isCanceled = true;
            img_voice_start.setVisibility(View.VISIBLE);
            img_voice_play.setVisibility(View.INVISIBLE);
            Toast.makeText(context, "录音发生错误,请重新录音", Toast.LENGTH_LONG).show();
            Log.i("record_test", "录音发生错误");
            hasRecord = false;
        }
        if (mRecorder != null) {
            mRecorder = null;
            System.gc();
        }
        if (hasRecord) {
            initPlay();
        }
    }

    /**
     * Re-registers every listener on each call, replacing earlier ones, and shows the finish and
     * delete buttons.
     */
    private void initPlay() {
        mMediaPlayUtil.getDutation();


        img_voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(context, "开始播放");
                LogUtil.i("+++++++++++++++++++++++++img_voice_play++++++++++++++++++++++++");
                if (mMediaPlayUtil.isPlaying()) {
                    mMediaPlayUtil.stop();
                    img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_play));
                    txt_voice_time.setText("点击播放");
                } else {
                    mMediaPlayUtil.play(mSoundData);
                    img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_stop));
                    // The duration is shown unrounded: 4,600 ms gives "时长4.6"秒".
                    txt_voice_time.setText("时长" + mMediaPlayUtil.getDutation() * 1.0 / 1000 + "\"秒");
                }
            }
        });

        // When playback ends, the icon and label return to the play prompt.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_play));
                txt_voice_time.setText("点击播放");
            }
        });

        txt_voice_finish.setVisibility(View.VISIBLE);
        txt_voice_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called.
                dialog.dismiss();
                if (onVoiceSelectListener != null) {
                    onVoiceSelectListener.onVoiceSelect(mSoundData);
                }
            }
        });
        img_voice_delete.setVisibility(View.VISIBLE);
        img_voice_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete resets both flags so the next stopRecord stops a real recorder again,
                // restores the record state and deletes the file. mSoundData is kept, so the next
                // recording reuses the same path.
                if (!"".equals(mSoundData)) {
                    try {
                        hasRecord = false;
                        isSetSoundData = false;
                        img_voice_play.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_play));
                        img_voice_play.setVisibility(View.INVISIBLE);
                        img_voice_start.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_voice_start));
                        img_voice_start.setVisibility(View.VISIBLE);
                        img_voice_delete.setVisibility(View.INVISIBLE);
                        txt_voice_finish.setVisibility(View.INVISIBLE);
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

}
