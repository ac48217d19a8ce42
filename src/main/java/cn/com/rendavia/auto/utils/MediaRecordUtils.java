package cn.com.rendavia.auto.utils;

import android.media.MediaRecorder;

/**
 * Records the microphone to an AMR file.
 */
public class MediaRecordUtils {

    private MediaRecorder mRecorder;

    /**
     * Starts recording into the file at path; a recorder that fails to start is only logged.
     */
    public void startRecoder(String path) {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        } else {
            mRecorder.reset();
        }
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            LogUtil.e("录音失败 " + e);
        }
    }

    /**
     * Ends the recording and frees the recorder; does nothing when none runs.
     */
    public void stopRecoder() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                LogUtil.e("停止录音失败 " + e);
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
