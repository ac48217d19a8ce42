/*
 * Supplies the seven explore tabs to a view pager and gives each created fragment the outer
 * scroller, so its inner list takes part in nested scrolling. getCount and getPageTitle read
 * mTitles, getItem builds a new fragment for each index, and instantiateItem attaches the scroller
 * every time it runs. setOuterScroller has to be called before pages are instantiated; fragments
 * created earlier get no scroller.
 */
package cn.com.rendavia.auto.fragment.explore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calravo.mhvp.core.InnerScrollerContainer;
import com.calravo.mhvp.core.OuterPagerAdapter;
import com.calravo.mhvp.core.OuterScroller;

public class DemoPagerAdapter extends FragmentPagerAdapter implements OuterPagerAdapter {

	private OuterScroller mOuterScroller;
	
	/**
	 * Array order matches the switch in getMixedPullableFragment; for example, index 5 is the tab
	 * backed by BaseRefreshGridFragment.
	 */
	protected CharSequence[] mTitles = { "经营", "行业", "谈资", "技术","案例","视频", "改装" };
	
	@Override
	public void setOuterScroller(OuterScroller outerScroller) {
		mOuterScroller = outerScroller;
	}
	
	/**
	 * 需要使用FragmentPagerAdapter作OuterPagerAdapter的子类，
	 * 如果instantiateItem()返回的对象实现了InnerScrollerContainer接口，
	 * 此方法需要重写，设置OuterScroller对象，注册嵌套滚动
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The cast requires every fragment returned by getItem to implement
		// InnerScrollerContainer; the pager position is passed on as that fragment's index.
		InnerScrollerContainer fragment = (InnerScrollerContainer) super.instantiateItem(container, position);
		if (mOuterScroller != null) {
			fragment.setOuterScroller(mOuterScroller, position);
		}
		return fragment;
	}

	public DemoPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}
	@Override
	public final Fragment getItem(int position) {
		Fragment fragment = getMixedPullableFragment(position);
		return fragment;
	}
	private Fragment getMixedPullableFragment(int position) {
		AbsDemoFragment fragment;
		// With seven titles, position % 7 equals position, so each case index is also the title
		// index.
		switch (position % 7) {
			case 0:
				fragment = new OperateListFragment();
				break;
			case 1:
				fragment = new TradeListFragment();
				break;
			case 2:
				fragment = new ChatListFragment();
				break;
			case 3:
				fragment = new TechnologyFragment();
				break;
			case 4:
				fragment = new CacusListFragment();
				break;
			case 5:
				fragment = new BaseRefreshGridFragment();
				break;
			case 6:
				fragment = new RefitListFragment();
				break;
			default:
				fragment = new CacusListFragment();
				break;
		}
		return fragment;
	}
}
