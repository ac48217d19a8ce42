package com.calravo.mhvp.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView for a page of a magic header pager. Its first header is an empty space as high as
 * the outer header; its scrolling moves the outer header.
 */
public class InnerListView extends ListView implements InnerScroller, AbsListView.OnScrollListener {

	private OuterScroller mOuterScroller;
	private int mIndex;
	private View mReceiveView;
	private View mEmptyHeader;
	private boolean mRefreshing;

	public InnerListView(Context context) {
		this(context, null);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEmptyHeader = new View(context);
		mEmptyHeader.setId(R.id.id_for_empty_content);
		// Starts 0 high until registered. List children need AbsListView.LayoutParams.
		mEmptyHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so taps on it do nothing. It still takes position 0, so item positions
		// are shifted by one.
		addHeaderView(mEmptyHeader, null, false);
		setOnScrollListener(this);
	}

	@Override
	public void register2Outer(OuterScroller outerScroller, int index) {
		mOuterScroller = outerScroller;
		mIndex = index;
		// With no outer scroller the list works alone, and its empty header stays 0 high.
		if (outerScroller != null) {
			outerScroller.registerInnerScroller(index, this);
		}
		// Runs after registering, so the height is read from the new outer scroller.
		adjustEmptyHeaderHeight();
	}

	@Override
	public void adjustEmptyHeaderHeight() {
		int height = mOuterScroller == null ? 0 : mOuterScroller.getHeaderHeight();
		ViewGroup.LayoutParams lp = mEmptyHeader.getLayoutParams();
		// Lays out again only when the height changed.
		if (lp.height != height) {
			lp.height = height;
			mEmptyHeader.setLayoutParams(lp);
		}
	}

	public void setReceiveView(View receiveView) {
		mReceiveView = receiveView;
	}

	@Override
	public View getReceiveView() {
		// Defaults to the list itself.
		return mReceiveView == null ? this : mReceiveView;
	}

	@Override
	public void onRefresh(boolean refreshing) {
		mRefreshing = refreshing;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * How far the content is scrolled, counting the empty header; once the empty header is gone
	 * it is taken as farther than any header can move.
	 */
	public int getContentScrollY() {
		if (getChildCount() == 0) {
			return 0;
		}
		if (getFirstVisiblePosition() == 0) {
			// While the empty header is visible, the scroll is minus its top. A top of -40 means
			// 40 px scrolled.
			return -getChildAt(0).getTop();
		}
		// Half of Integer.MAX_VALUE is larger than any header height and still leaves room below
		// the int limit.
		return Integer.MAX_VALUE / 2;
	}

	@Override
	public void syncTranslation(int translation) {
		// Only a list scrolled less than the outer header's translation is moved. It is placed so
		// the empty header's top sits at -translation. A list scrolled farther stays where it is.
		if (getContentScrollY() < translation) {
			setSelectionFromTop(0, -translation);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOuterScroller != null) {
			// Reports every scroll, including those caused by layout, so the outer header follows
			// the list.
			mOuterScroller.onInnerScroll(mIndex, getContentScrollY());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
