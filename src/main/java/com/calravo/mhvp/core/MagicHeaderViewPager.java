package com.calravo.mhvp.core;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A ViewPager under a header (custom views added with addHeaderView, then the tabs area). The
 * header moves up with the current page's inner scroller until only the tabs area is left, and
 * a page that becomes current is scrolled to match the header.
 */
public abstract class MagicHeaderViewPager extends FrameLayout implements OuterScroller {

	private ViewPager mViewPager;
	private LinearLayout mHeader;
	private FrameLayout mHeaderCustom;
	private ViewGroup mTabsArea;
	private final SparseArray<InnerScroller> mInnerScrollers = new SparseArray<InnerScroller>();
	/**
	 * Taken from the header's last layout, so it is 0 before the first layout pass.
	 */
	private int mHeaderHeight;
	private int mTranslation;

	public MagicHeaderViewPager(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.mhvp_layout, this, true);
		mViewPager = (ViewPager) findViewById(R.id.mhvp_pager);
		mHeader = (LinearLayout) findViewById(R.id.mhvp_header);
		mHeaderCustom = (FrameLayout) findViewById(R.id.mhvp_headerCustom);
		initTabsArea(mHeader);
		mHeader.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// Only a change of height counts; a header that merely moves leaves the empty
				// spaces as they are.
				if (bottom - top != mHeaderHeight) {
					mHeaderHeight = bottom - top;
					// the empty space of every page follows the header, after this layout pass
					post(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < mInnerScrollers.size(); i++) {
								mInnerScrollers.valueAt(i).adjustEmptyHeaderHeight();
							}
						}
					});
				}
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// This is null until that page's inner scroller has registered, and then there is
				// nothing to sync.
				InnerScroller innerScroller = mInnerScrollers.get(position);
				if (innerScroller != null) {
					innerScroller.syncTranslation(mTranslation);
				}
			}
		});
	}

	/**
	 * Adds the tabs area to the header container and hands it to setTabsArea.
	 */
	protected abstract void initTabsArea(LinearLayout container);

	/**
	 * The part of the header that stays visible when the header is pushed up.
	 */
	public void setTabsArea(ViewGroup tabsArea) {
		mTabsArea = tabsArea;
	}

	public void addHeaderView(View view) {
		mHeaderCustom.addView(view);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	/**
	 * An OuterPagerAdapter gets this pager as its outer scroller before it makes any page.
	 */
	public void setPagerAdapter(PagerAdapter adapter) {
		// The outer scroller is set before setAdapter, because the pager may make pages as soon as
		// it has an adapter.
		if (adapter instanceof OuterPagerAdapter) {
			((OuterPagerAdapter) adapter).setOuterScroller(this);
		}
		mViewPager.setAdapter(adapter);
	}

	public void setTabOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mViewPager.addOnPageChangeListener(listener);
	}

	@Override
	public int getHeaderHeight() {
		return mHeaderHeight;
	}

	@Override
	public void registerInnerScroller(int index, InnerScroller innerScroller) {
		// A later registration for the same index replaces the earlier one.
		mInnerScrollers.put(index, innerScroller);
	}

	@Override
	public void onInnerScroll(int index, int scrollY) {
		// Only the current page moves the header, so scrolls of neighbouring pages kept alive by
		// the pager are ignored.
		if (index != mViewPager.getCurrentItem()) {
			return;
		}
		// Without a tabs area, the whole header can scroll away.
		int tabsHeight = mTabsArea == null ? 0 : mTabsArea.getHeight();
		// The value is clamped to 0 up to the header minus the tabs. With a header of 300, tabs of
		// 48 and a scrollY of 400, it gives 252, so the tabs stay in sight.
		int translation = Math.max(0, Math.min(scrollY, mHeaderHeight - tabsHeight));
		if (translation != mTranslation) {
			mTranslation = translation;
			// The value is negative because the header moves up.
			mHeader.setTranslationY(-translation);
		}
	}
}
