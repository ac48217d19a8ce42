package com.calravo.mhvp.core;

/**
 * A pager adapter whose pages hold inner scrollers; MagicHeaderViewPager gives it itself as the
 * outer scroller before any page is made.
 */
public interface OuterPagerAdapter {

	/**
	 * MagicHeaderViewPager.setPagerAdapter calls this before the adapter goes to the ViewPager.
	 */
	void setOuterScroller(OuterScroller outerScroller);
}
