package cn.com.rendavia.auto.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The pulsing of the record button while a recording runs.
 */
public class AnimUtils {

    private ScaleAnimation scaleAnim;
    private ImageView animView;

    /**
     * Prepares a scale between 100% and 115% around the centre, repeated until cleared.
     */
    public void initScaleAnim() {
        scaleAnim = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 500 ms each way: REVERSE grows to 115% then shrinks back, one full pulse a second.
        scaleAnim.setDuration(500);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
    }

    public void startAnim(ImageView view) {
        animView = view;
        // Without initScaleAnim nothing starts, but the view is still kept, so clearAnim can reach
        // it.
        if (scaleAnim != null) {
            view.startAnimation(scaleAnim);
        }
    }

    /**
     * Stops the pulsing; safe to call when nothing runs.
     */
    public void clearAnim() {
        if (scaleAnim != null) {
            scaleAnim.cancel();
        }
        if (animView != null) {
            animView.clearAnimation();
        }
    }
}
