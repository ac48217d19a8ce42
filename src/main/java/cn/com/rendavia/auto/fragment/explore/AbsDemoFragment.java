package cn.com.rendavia.auto.fragment.explore;

import cn.com.rendavia.auto.fragment.BaseFragment;

import com.calravo.mhvp.core.InnerListView;
import com.calravo.mhvp.core.InnerScroller;
import com.calravo.mhvp.core.InnerScrollerContainer;
import com.calravo.mhvp.core.OuterScroller;
import com.calravo.mhvp.integrated.ptr.pulltorefresh.PullToRefreshBase;

/**
 * Base of the explore tabs: a page of ExploreFragment's magic header pager that keeps the outer
 * scroller and its page index, and refreshes on pull down and loads more on pull up.
 */
public abstract class AbsDemoFragment extends BaseFragment implements InnerScrollerContainer,
		PullToRefreshBase.OnRefreshListener2<InnerListView> {

	protected OuterScroller mOuterScroller;
	protected int mIndex;

	/**
	 * Set before the view is made (DemoPagerAdapter.instantiateItem); if the view already exists
	 * its scroller joins the outer scroller again.
	 */
	@Override
	public void setOuterScroller(OuterScroller outerScroller, int myPosition) {
		mOuterScroller = outerScroller;
		mIndex = myPosition;
		if (getInnerScroller() != null) {
			getInnerScroller().register2Outer(mOuterScroller, mIndex);
		}
	}

	public abstract InnerScroller getInnerScroller();
}
