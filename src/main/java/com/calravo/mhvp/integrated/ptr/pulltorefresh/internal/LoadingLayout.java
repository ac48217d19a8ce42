package com.calravo.mhvp.integrated.ptr.pulltorefresh.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.mhvp.integrated.ptr.R;

/**
 * The refresh header (or footer) of a pull to refresh list: a list row whose height follows the
 * pull, with the arrow, the spinner and the label of the current state.
 */
public class LoadingLayout extends FrameLayout {

	private final View mInner;
	private final View mImage;
	private final View mProgress;
	private final TextView mText;
	private final CharSequence mPullLabel;
	private int mPull;

	public LoadingLayout(Context context, boolean footer) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.default_pull_to_refresh_header_vertical, this);
		mInner = findViewById(R.id.fl_inner);
		((LayoutParams) mInner.getLayoutParams()).gravity = footer ? Gravity.TOP : Gravity.BOTTOM;
		mImage = findViewById(R.id.pull_to_refresh_image);
		mProgress = findViewById(R.id.pull_to_refresh_progress);
		mText = (TextView) findViewById(R.id.pull_to_refresh_text);
		mPullLabel = context.getString(footer ? R.string.pull_to_refresh_pull_up_label
				: R.string.pull_to_refresh_pull_down_label);
		// These are AbsListView params, because the layout is added to a list as a header or
		// footer row.
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		reset();
	}

	/**
	 * The height at which a release starts a refresh.
	 */
	public int getContentSize() {
		// This is the height of the inner view as set in the inflated layout.
		return mInner.getLayoutParams().height;
	}

	/**
	 * Shows as much of the layout as the pull has uncovered (none at rest).
	 */
	public void setPull(int height) {
		// Layout is requested only when the height changes.
		if (height != mPull) {
			mPull = height;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is always the pull, whatever the list offers, so 0 hides the row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mPull, MeasureSpec.EXACTLY));
	}

	public void reset() {
		setPull(0);
		show(false, mPullLabel);
	}

	public void pullToRefresh() {
		show(false, mPullLabel);
	}

	public void releaseToRefresh() {
		show(false, getContext().getString(R.string.pull_to_refresh_release_label));
	}

	public void refreshing() {
		// The layout stays fully open while the refresh runs.
		setPull(getContentSize());
		show(true, getContext().getString(R.string.pull_to_refresh_refreshing_label));
	}

	private void show(boolean refreshing, CharSequence label) {
		mImage.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		mText.setText(label);
	}
}
