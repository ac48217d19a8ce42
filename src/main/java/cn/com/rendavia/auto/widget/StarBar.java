/*
 * Draws five stars in a row. Each star is drawn first as the empty drawable, then as the full
 * drawable clipped to the filled fraction. setStarMark() clamps the mark and requests a redraw.
 * onMeasure() asks for exactly the room that five stars and four gaps need.
 */
package cn.com.rendavia.auto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.com.rendavia.auto.R;

/**
 * A row of five stars showing a mark from 0 to 5; a fraction fills that part of the next star.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private float starMark = 0;
    private int starSize;
    private int starDistance;
    private Drawable starEmpty;
    private Drawable starFill;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts the 14 dp star and the 3 dp gap to pixels, rounded to the nearest one. At
        // density 2 they are 28 px and 6 px.
        starSize = (int) (14 * scale + 0.5f);
        starDistance = (int) (3 * scale + 0.5f);
        starEmpty = context.getResources().getDrawable(R.drawable.widget_star_empty);
        starFill = context.getResources().getDrawable(R.drawable.widget_star_full);
    }

    /**
     * Marks below 0 show no star, marks above 5 show all five.
     */
    public void setStarMark(double mark) {
        starMark = (float) Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is five stars plus four gaps: at density 2, 5*28 + 4*6 = 164 px wide by
        // 28 px high. resolveSize() lets an exact or smaller limit from the parent take
        // precedence.
        setMeasuredDimension(
                resolveSize(starSize * STAR_COUNT + starDistance * (STAR_COUNT - 1), widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = i * (starSize + starDistance);
            starEmpty.setBounds(left, 0, left + starSize, starSize);
            starEmpty.draw(canvas);
            // For mark 3.4, stars 0 to 2 get fill 1 and star 3 gets about 0.4. Star 4 gets about
            // -0.6, so it stays empty.
            float fill = Math.min(1f, starMark - i);
            if (fill > 0) {
                canvas.save();
                // The clip keeps only the left fill fraction of the full star, for example 0.4 of
                // 28 px = 11.2 px. restore() drops the clip before the next star is drawn.
                canvas.clipRect(left, 0, left + starSize * fill, starSize);
                starFill.setBounds(left, 0, left + starSize, starSize);
                starFill.draw(canvas);
                canvas.restore();
            }
        }
    }
}
