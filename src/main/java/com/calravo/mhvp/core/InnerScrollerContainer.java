package com.calravo.mhvp.core;

/**
 * A page (usually a fragment) that holds an inner scroller; the pager adapter hands it the outer
 * scroller and its page index.
 */
public interface InnerScrollerContainer {

	/**
	 * Called by the adapter when it makes the page; myPosition is the index this page registers
	 * under.
	 */
	void setOuterScroller(OuterScroller outerScroller, int myPosition);
}
