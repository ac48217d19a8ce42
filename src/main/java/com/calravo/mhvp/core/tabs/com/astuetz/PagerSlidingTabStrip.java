package com.calravo.mhvp.core.tabs.com.astuetz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The tab strip of the magic header's tabs area. The app hides it and shows its own TabLayout in
 * the same area, so it holds no tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * This is the constructor used when the strip is inflated from a layout.
	 */
	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
