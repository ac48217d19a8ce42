package com.calravo.mhvp.integrated.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.calravo.mhvp.core.InnerListView;
import com.calravo.mhvp.integrated.ptr.pulltorefresh.PullToRefreshBase;

/**
 * Pull to refresh around an InnerListView: the refresh header is the list's second header (below
 * the empty space of the magic header) and the refresh footer its last row.
 */
public class PullToRefreshInnerListView extends PullToRefreshBase<InnerListView> {

	public PullToRefreshInnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected InnerListView createRefreshableView(Context context, AttributeSet attrs) {
		InnerListView listView = new InnerListView(context);
		// The refresh header is not selectable, so a tap on it gives no item click.
		listView.addHeaderView(mHeaderLayout, null, false);
		listView.addFooterView(mFooterLayout, null, false);
		// Gestures of this page go to the wrapper, so it can see a pull.
		listView.setReceiveView(this);
		return listView;
	}

	/**
	 * The share of the finger's travel that the refresh header follows.
	 */
	public void setScaleRefreshing(float scale) {
		mPullScale = scale;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// No new pull can start while the list is loading.
		if (mRefreshableView.isRefreshing()) {
			return false;
		}
		View first = mRefreshableView.getChildAt(0);
		// An empty list can always be pulled; otherwise the first row must be in sight with its
		// top not above the list's top.
		return first == null || (mRefreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		if (mRefreshableView.isRefreshing()) {
			return false;
		}
		int count = mRefreshableView.getChildCount();
		View last = mRefreshableView.getChildAt(count - 1);
		// The same rule holds at the end: the last row must be in sight with its bottom inside the
		// list.
		return last == null || (mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
				&& last.getBottom() <= mRefreshableView.getHeight());
	}

	@Override
	protected void onFooterPulled() {
		// This jumps to the last row, the footer, so it stays in sight while its height grows.
		mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
	}
}
