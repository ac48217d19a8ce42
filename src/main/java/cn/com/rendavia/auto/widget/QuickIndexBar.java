/*
 * A vertical letter strip that splits its height into equal cells, one per letter, draws each
 * letter centred in its cell and turns touches into letter callbacks. onLayout computes the sizes
 * that onDraw and the touch handler read, so both depend on the view having been laid out.
 * Touching or dragging reports the letter under the finger through onSelect; lifting the finger or
 * dragging left of the view reports through onMoveUp.
 */
package cn.com.rendavia.auto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class QuickIndexBar extends View{
    private static final String[] CAR_CHARACTERS = new String[]{
            "A", "B", "C", "D", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "V", "W", "X", "Y", "Z"};

    // 画笔
    private Paint characterPaint;
    // 控件宽度
    private int width;
    // 控件高度
    private int height;
    // 单元格高度
    private float cellHeight;
    // 字母边界
    private Rect textRect;
    // 选择监听
    private OnSelectListener listener;
    private float touchX;
    private float touchY;

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public QuickIndexBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // 初始化数据
        textRect = new Rect();
        characterPaint = new Paint();
        characterPaint.setColor(Color.parseColor("#6699ff"));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // Text size is the smaller of the width and one cell's height, times 0.6. For example,
            // a height of 460 gives cells of 20, and a width of 40 gives min(40, 20) * 0.6 = 12.
            cellHeight = (height * 1.0f) / (CAR_CHARACTERS.length);
            int tvWidth = (int) ((width > cellHeight ? cellHeight : width) * 0.6f);
            characterPaint.setTextSize((float) tvWidth);
        }
    }

    /**
     * 绘制字母
     */
    private void drawCharacters(Canvas canvas) {
        for (int i = 0; i < CAR_CHARACTERS.length; i++) {
            String str = CAR_CHARACTERS[i];
            characterPaint.getTextBounds(str, 0, str.length(), textRect);
            // x centres the text horizontally, and y is the baseline that centres the text bounds
            // in cell i. With cells of 20 and text 10 high, C (i = 2) gets y = 40 + 15 = 55.
            float x = (width - textRect.width()) / 2.0f;
            float y = cellHeight * i + (cellHeight + textRect.height()) / 2.0f;
            canvas.drawText(str, x, y, characterPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制字母
        drawCharacters(canvas);
    }

    /**
     * 获取触摸到的提示的字符串
     */
    private String getHint() {
        // The cast truncates, so touchY 55 with cells of 20 gives 2.75, then index 2, then "C"; an
        // index past the last cell gives null.
        int index = (int) ((touchY / cellHeight));
        if (index >= 0 && index < CAR_CHARACTERS.length) {
            return CAR_CHARACTERS[index];
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventDo;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                // A touch exactly at x = 0 matches neither branch, so that event fires no
                // callback.
                if (listener != null && touchX > 0) {
                    listener.onSelect(getHint());
                }
                if(listener != null && touchX < 0){
                    listener.onMoveUp(getHint());
                }
                // Consuming DOWN is what makes the view receive the following MOVE and UP events.
                eventDo = true;
                break;

            case MotionEvent.ACTION_UP:
                touchY = event.getY();
                if(listener != null){
                    listener.onMoveUp(getHint());
                }
                eventDo = true;
                break;

            default:
                eventDo = super.onTouchEvent(event);
                break;
        }
        return eventDo;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        /**
         * 触摸
         *
         * @param characters
         */
        void onSelect(String characters);

        /**
         * 抬起
         */
        void onMoveUp(String cha);
    }
}
