/*
 * Shows the explore screen: a header with a banner slider and four shortcut icons, above a pager
 * of seven icon tabs, plus a search button that opens SearchActivity for the current page.
 * initView builds the pager, its tabs and the header, and the header step also sends the banner
 * request. onSuccessResponse fills the slider from the first successful reply only. onResume and
 * onErrorResponse schedule delayed checks that resend the request while nothing has loaded and the
 * fragment is not paused.
 */
package cn.com.rendavia.auto.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.SearchActivity;
import cn.com.rendavia.auto.banner.BannerSlideInit;
import cn.com.rendavia.auto.bean.BannerBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.explore.DemoPagerAdapter;
import cn.com.rendavia.auto.utils.LogUtil;

import com.calravo.mhvp.core.MagicHeaderUtils;
import com.calravo.mhvp.core.MagicHeaderViewPager;
import com.calravo.mhvp.core.tabs.com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseTitleFragment {

	private MagicHeaderViewPager mMagicHeaderViewPager;
	private DemoPagerAdapter mPagerAdapter;
	private String url = "http://auto.example/index.php?r=api-explore/banner";
	private int[] tabIcons = { R.drawable.tab_icon_operate,R.drawable.tab_icon_trade, R.drawable.tab_icon_chat,
			R.drawable.tab_icon_technology,R.drawable.tab_icon_cacus, R.drawable.tab_icon_vedio,R.drawable.tab_icon_refit};
	View customLayout;
	PagerSlidingTabStrip pagerSlidingTabStrip;
	TabLayout tabLayout;
	private List<String> titles;
	/**
	 * This field shadows BaseFragment's hasInit, and it alone gates the banner setup and the
	 * retries.
	 */
	private boolean hasInit = false;
	private boolean isPause = false;
	
	@Override
	protected void initTitleView() {
		super.initTitleView();
		setFragmentTitle("探索");
		img_back.setVisibility(View.INVISIBLE);
		img_right.setVisibility(View.VISIBLE);
		img_right.setImageResource(R.drawable.icon_search);
		img_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = mMagicHeaderViewPager.getViewPager().getCurrentItem();
				Intent intent = new Intent(mContext, SearchActivity.class);
				String cate_id = "";
				// Only pages 0 to 3 map to a category id, so a search started on pages 4 to 6
				// sends an empty cate_id.
				switch (position) {
				case 0:
					cate_id = "2"; break;
				case 1:
					cate_id = "7"; break;
				case 2:
					cate_id = "5"; break;
				case 3:
					cate_id = "4"; break;
				}
				intent.putExtra("cate_id", cate_id);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected View initView() {
		rootView = mInflater.inflate(R.layout.activity_mhvp_demo, mContainer, false);

		// The anonymous subclass fills the pager's tabs area with a 75 dp row whose
		// PagerSlidingTabStrip is hidden and whose TabLayout is kept for the icon tabs. tabLayout
		// is set only here, so this hook must have run before setupWithViewPager below.
		mMagicHeaderViewPager = new MagicHeaderViewPager(mContext) {
			@Override
			protected void initTabsArea(LinearLayout container) {
				ViewGroup tabsArea = (ViewGroup) LayoutInflater.from(
						mContext).inflate(R.layout.layout_tabs1, null);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int) MagicHeaderUtils
								.dp2px(mContext, 75));
				container.addView(tabsArea, lp);
				pagerSlidingTabStrip = (PagerSlidingTabStrip) tabsArea
						.findViewById(R.id.tabs);
				pagerSlidingTabStrip.setVisibility(View.INVISIBLE);
				setTabsArea(tabsArea);
				tabLayout = (TabLayout) tabsArea.findViewById(R.id.tabLayout);
			}
		};

		LinearLayout mhvpParent = (LinearLayout) rootView
				.findViewById(R.id.mhvp_parent);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mhvpParent.addView(mMagicHeaderViewPager, lp);

		mPagerAdapter = new DemoPagerAdapter(getChildFragmentManager());
		mMagicHeaderViewPager.setPagerAdapter(mPagerAdapter);
		mMagicHeaderViewPager.setTabOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
					}

					@Override
					public void onPageScrolled(int position, float arg1,
							int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		
		// This adds the header and sends the first banner request while the view is still being
		// built.
		initCustomHeader();
		tabLayout.setupWithViewPager(mMagicHeaderViewPager.getViewPager());
		// The titles are copied from the adapter before setupTabIcons, because getTabView reads
		// them by index.
		titles = new ArrayList<>();
		for (int i = 0; i < mPagerAdapter.getCount(); i++) {
			titles.add(mPagerAdapter.getPageTitle(i).toString());
		}
		setupTabIcons();

		return rootView;
	}
	
	/**
	 * The fixed indices 0 to 6 assume the adapter supplies at least seven pages, matching the
	 * seven entries of tabIcons and titles.
	 */
	private void setupTabIcons() {
		tabLayout.getTabAt(0).setCustomView(getTabView(0));
		tabLayout.getTabAt(1).setCustomView(getTabView(1));
		tabLayout.getTabAt(2).setCustomView(getTabView(2));
		tabLayout.getTabAt(3).setCustomView(getTabView(3));
		tabLayout.getTabAt(4).setCustomView(getTabView(4));
		tabLayout.getTabAt(5).setCustomView(getTabView(5));
		tabLayout.getTabAt(6).setCustomView(getTabView(6));
	}
	
	public View getTabView(int position) {
		// Each tab gets its own inflated view holding the title and icon at its position.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setText(titles.get(position));
		ImageView img_title = (ImageView) view.findViewById(R.id.img_title);
		img_title.setImageResource(tabIcons[position]);
		return view;
	}
	
	
	private void initCustomHeader(){
		customLayout = LayoutInflater.from(mContext).inflate(
				R.layout.layout_explore_slide, null);
		ImageView[] img = new ImageView[] {
				(ImageView) customLayout.findViewById(R.id.img_icon_1),
				(ImageView) customLayout.findViewById(R.id.img_icon_2),
				(ImageView) customLayout.findViewById(R.id.img_icon_3),
				(ImageView) customLayout.findViewById(R.id.img_icon_4)};
		// Icon i switches the pager to page i, so the four icons lead to pages 0 to 3; index is
		// copied into a final local for the listener.
		for (int i = 0; i < img.length; i++) {
			final int index = i;
			img[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMagicHeaderViewPager.getViewPager().setCurrentItem(index);
				}
			});
		}
		sendNetRequest(url, null);
		mMagicHeaderViewPager.addHeaderView(customLayout);
	}
	@Override
	public void onSuccessResponse(String response) {
		// Only the first successful reply builds the slider, and replies from later retries are
		// ignored once hasInit is true. A reply whose list is empty or missing still sets hasInit,
		// so no further retries follow.
		if(!hasInit){
			hasInit = true;
			GsonUtils<BannerBean> mGsonUtils = new GsonUtils<>(BannerBean.class,response);
			DataTempList<BannerBean> bannerList = mGsonUtils.fromJsonList();
			if(bannerList != null && bannerList.getData() != null){
				List<BannerBean> list = bannerList.getData();
				if(list != null && list.size() > 0){
					LogUtil.i("==========添加=list=========="+list);
					LogUtil.i("==========添加=list=========="+list.get(0));
					new BannerSlideInit().initSlidePager(mContext,customLayout, list);
				}
			}
		}
	}
	
	private Handler mHandler = new Handler() {
	};
	
	@Override
	public void onResume() {
		super.onResume();
		isPause = false;
		getDataCircle();
	}

	// Retries the banner request after a delay until it has loaded
	private void getDataCircle() {
		// Each call schedules a single check 2000 ms later. For example, a request fails,
		// onErrorResponse schedules a check, and two seconds later the request is resent if
		// hasInit and isPause are both still false; the chain repeats until a success or a pause.
		// From onResume, if the first reply has not arrived within two seconds, a second request
		// goes out.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
					if (!hasInit && !isPause) {
						sendNetRequest(url, null);
					}
			}
		}, 2000);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Setting isPause makes any check already queued skip its request; onResume clears it and
		// schedules a new check.
		isPause = true;
	}
	
	@Override
	public void onErrorResponse(String error, boolean alert) {
		getDataCircle();
		LogUtil.i("==========error========="+error);
	}
	
}
