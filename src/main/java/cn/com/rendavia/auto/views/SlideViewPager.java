package cn.com.rendavia.auto.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The ViewPager of the banners (explore, home, order pictures). Once a finger slides sideways on
 * it, the nested parent (setNestedpParent; else its own parent) and the views above may not take
 * the gesture away, so the banner slides instead of the screen scrolling or switching around it.
 */
public class SlideViewPager extends ViewPager {

	private ViewGroup nestedpParent;
	private float downX;
	private float downY;

	public SlideViewPager(Context context) {
		super(context);
	}

	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNestedpParent(ViewGroup nestedpParent) {
		this.nestedpParent = nestedpParent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The nested parent is used if one is set, else the direct parent.
		ViewGroup parent = nestedpParent != null ? nestedpParent : (ViewGroup) getParent();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A move counts as sideways when it has gone farther across than down from the
				// touch point. For example, 30 px right and 10 px down counts. The lock then holds
				// until the finger lifts.
				if (parent != null && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lets the parent intercept again on the next gesture.
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
