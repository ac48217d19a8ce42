package com.calravo.mhvp.core;

/**
 * The outer part of a magic header pager: the header that sits above every page and moves up as
 * the current page's inner scroller scrolls, until only its tabs area is left.
 */
public interface OuterScroller {

	/**
	 * Height of the whole header; each inner scroller keeps this much empty space above its
	 * content.
	 */
	int getHeaderHeight();

	/**
	 * Called by the inner scroller of page index when it is created.
	 */
	void registerInnerScroller(int index, InnerScroller innerScroller);

	/**
	 * Called by an inner scroller whenever its content moved; scrollY is the distance its content
	 * is scrolled from the top, counting the empty space above it.
	 */
	void onInnerScroll(int index, int scrollY);
}
