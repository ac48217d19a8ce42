/*
 * Touch events decide when a drag becomes a pull. onInterceptTouchEvent takes over a gesture only
 * once it has moved past the touch slop in a direction that mMode allows and the subclass reports
 * that the view sits at that edge. From then on, onTouchEvent feeds each move to pullEvent, which
 * sizes the header or footer and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On lift,
 * setState either starts a refresh and calls the listener or collapses both layouts. While
 * REFRESHING no gesture is taken until onRefreshComplete resets the state.
 */
package com.calravo.mhvp.integrated.ptr.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.mhvp.integrated.ptr.pulltorefresh.internal.LoadingLayout;

/**
 * Wraps a refreshable view: pulling it down at its start, or up at its end, past the height of
 * the refresh header (or footer) and letting go starts a refresh and calls the listener; the
 * owner calls onRefreshComplete when the data has come.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * mMode holds which edges may be pulled; mCurrentMode records the edge that the current drag
	 * took.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	protected T mRefreshableView;
	protected LoadingLayout mHeaderLayout;
	protected LoadingLayout mFooterLayout;
	/**
	 * The share of the finger's travel that the refresh header follows.
	 */
	protected float mPullScale = 0.5f;
	private Mode mMode = Mode.PULL_FROM_START;
	/**
	 * Set only when a drag starts, so it is null until the first drag; setState then picks the
	 * header.
	 */
	private Mode mCurrentMode;
	private State mState = State.RESET;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private final int mTouchSlop;
	/**
	 * Reset to the finger's position at the moment dragging is recognised, so the pull grows from
	 * zero rather than jumping by the slop.
	 */
	private float mInitialY;
	private float mLastY;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, false);
		mFooterLayout = new LoadingLayout(context, true);
		// Called from this constructor after both loading layouts exist, because the subclass
		// places them inside the view it builds.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Makes the wrapped view; a subclass also places the header and footer layouts in it.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Keeps the footer in sight while it grows.
	 */
	protected void onFooterPulled() {
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	public final void onRefreshComplete() {
		// Skips a needless reset of both layouts when nothing is showing.
		if (mState != State.RESET) {
			setState(State.RESET);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// During a refresh the children scroll normally; the state changes only through
		// onRefreshComplete.
		if (isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = mLastY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// mLastY is not updated on moves before dragging starts, so diff is the distance
				// from the down point; with a slop of 16, a finger going from 100 to 110 is
				// ignored and from 100 to 120 (diff 20) becomes a pull from the start if allowed.
				float diff = event.getY() - mLastY;
				if (!mIsBeingDragged && Math.abs(diff) > mTouchSlop) {
					if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
						mCurrentMode = Mode.PULL_FROM_START;
						mIsBeingDragged = true;
					} else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
						mCurrentMode = Mode.PULL_FROM_END;
						mIsBeingDragged = true;
					}
					if (mIsBeingDragged) {
						mInitialY = mLastY = event.getY();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsBeingDragged) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mLastY = event.getY();
				pullEvent();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				// A refresh needs both a pull past the threshold and a listener; anything else
				// collapses back to RESET.
				setState(mState == State.RELEASE_TO_REFRESH && mOnRefreshListener2 != null ? State.REFRESHING
						: State.RESET);
				return true;
		}
		// Every other action is consumed while a drag lasts.
		return true;
	}

	private void pullEvent() {
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
		// Example: with mPullScale 0.5, a finger travelling 200 px gives a pull of 100; if the
		// content size is 80, that is RELEASE_TO_REFRESH.
		int pull = Math.round(Math.abs(mLastY - mInitialY) * mPullScale);
		layout.setPull(pull);
		if (mCurrentMode == Mode.PULL_FROM_END) {
			onFooterPulled();
		}
		if (pull < layout.getContentSize()) {
			if (mState != State.PULL_TO_REFRESH) {
				setState(State.PULL_TO_REFRESH);
			}
		} else if (mState != State.RELEASE_TO_REFRESH) {
			setState(State.RELEASE_TO_REFRESH);
		}
	}

	private void setState(State state) {
		mState = state;
		// Falls back to the header when no drag has set mCurrentMode to PULL_FROM_END.
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		switch (state) {
			case RESET:
				mHeaderLayout.reset();
				mFooterLayout.reset();
				break;
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
				layout.refreshing();
				// refreshing() just set the footer to its full content size, so the list is
				// scrolled again to keep it in view.
				if (mCurrentMode == Mode.PULL_FROM_END) {
					onFooterPulled();
					mOnRefreshListener2.onPullUpToRefresh(this);
				} else {
					mOnRefreshListener2.onPullDownToRefresh(this);
				}
				break;
		}
	}
}
