package com.calravo.mhvp.core;

import android.view.View;

/**
 * A scrolling view inside one page of a magic header pager.
 */
public interface InnerScroller {

	/**
	 * Joins the outer scroller as the page at index: the content gets an empty space as high as
	 * the header, and every scroll is reported to the outer scroller.
	 */
	void register2Outer(OuterScroller outerScroller, int index);

	/**
	 * The view that receives the gestures of this page: the scroller itself, or the pull to
	 * refresh view that wraps it.
	 */
	View getReceiveView();

	/**
	 * Tells the scroller that its content is being loaded (true) or has been loaded (false).
	 */
	void onRefresh(boolean refreshing);

	/**
	 * Scrolls the content so that it starts where the header, pushed up by translation, ends;
	 * used when the page becomes current.
	 */
	void syncTranslation(int translation);

	/**
	 * Sets the empty space above the content to the header's height.
	 */
	void adjustEmptyHeaderHeight();
}
