package cn.com.rendavia.auto.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The one player of the app's voice clips (a local recording or a URL). Playing a new clip stops
 * the one before.
 */
public class MediaPlayUtil {

    private static MediaPlayUtil mMediaPlayUtil;
    private MediaPlayer mPlayer;
    private MediaPlayer.OnCompletionListener onCompleteListener;
    /**
     * True between a successful prepare and stop(); duration and position are only known then.
     */
    private boolean prepared = false;

    public static MediaPlayUtil getInstance() {
        if (mMediaPlayUtil == null) {
            mMediaPlayUtil = new MediaPlayUtil();
        }
        return mMediaPlayUtil;
    }

    private MediaPlayUtil() {
    }

    public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        onCompleteListener = listener;
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(listener);
        }
    }

    /**
     * Starts the clip at once, stopping the one before; a clip that cannot be opened is only logged.
     */
    public void play(String soundFilePath) {
        stop();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(soundFilePath);
            mPlayer.setOnCompletionListener(onCompleteListener);
            mPlayer.prepare();
            prepared = true;
            mPlayer.start();
        } catch (Exception e) {
            LogUtil.e("播放失败 " + soundFilePath + " " + e);
        }
    }

    /**
     * Stops the clip and frees the player; safe to call when nothing plays.
     */
    public void stop() {
        if (mPlayer != null) {
            if (prepared) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
            prepared = false;
        }
    }

    public boolean isPlaying() {
        return prepared && mPlayer.isPlaying();
    }

    /**
     * Length of the current clip in ms, 0 when none is open.
     */
    public int getDutation() {
        return prepared ? mPlayer.getDuration() : 0;
    }

    /**
     * Position in the current clip in ms, 0 when none is open.
     */
    public int getCurrentPosition() {
        return prepared ? mPlayer.getCurrentPosition() : 0;
    }
}
