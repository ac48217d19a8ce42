/*
 * Generic base for pull-to-refresh lists backed by a RecyclerView inside a SwipeToLoadLayout.
 * Subclasses supply the adapter, the request for a page and the parsing of a reply. Refresh asks
 * for page 1 and load-more asks for the current page counter. handlerResponse merges each parsed
 * page into mList, advances the counter and toggles the empty-state view, and then both callbacks
 * stop whichever indicator is running.
 */
package cn.com.rendavia.auto.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.rendavia.auto.DividerItemDecoration;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.utils.LogUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ICBaseRecyclerFragment<T> extends BaseFragment implements OnRefreshListener,
		OnLoadMoreListener  {

	protected SwipeToLoadLayout swipeToLoadLayout;
	protected RecyclerView mRecyclerView;
	protected CommonAdapter<T> mAdapter;
	protected List<T> mList = new ArrayList<>();
	protected int layoutID = R.layout.layout_refresh_recycler_no_title;
	protected long last_click_time;
	/**
	 * This is the next page to request; handlerResponse keeps it one past the last page that
	 * returned items.
	 */
	protected int page = 1;
	protected DataTempList<T> dataTempList;
	
	@Override
	protected View initView() {
		rootView = mInflater.inflate(getLayoutID(), mContainer, false);
		layout_no_data = rootView.findViewById(R.id.layout_no_data);
		swipeToLoadLayout = (SwipeToLoadLayout) rootView
				.findViewById(R.id.swipeToLoadLayout);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
				mContext);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
				1));
		
		// handlerResponse notifies mAdapter, not this returned object, so the two must be the same
		// object for the list to update.
		mRecyclerView.setAdapter(getAdapter());
		LogUtil.i(" ===========swipeToLoadLayout=========== "
				+ swipeToLoadLayout);
		return rootView;
	}

	@Override
	protected void initData() {
		// initData runs from onCreate, so the first page is requested before initView has built
		// the list.
		getDataByPage(1);
	}
	
	protected abstract CommonAdapter<T> getAdapter();

	protected int getLayoutID() {
		return layoutID ;
	}

	@Override
	public void onRefresh() {
		getDataByPage(1);
	}

	@Override
	public void onLoadMore() {
		LogUtil.i(" ===========onLoadMore=========== " + page);
		getDataByPage(page);
	}

	public void autoRefresh() {
		// Posting defers the change to a later turn of the UI thread, after the view is attached.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});
	}

	public abstract void getDataByPage(int page);

	/**
	 * Both refresh and load-more indicators are cleared, since either may have started the
	 * request, and both are switched back on (a filter turns them off while it loads).
	 */
	@Override
	public void onSuccessResponse(String response) {
		handlerResponse(response);
		swipeToLoadLayout.setLoadMoreEnabled(true);
		swipeToLoadLayout.setRefreshEnabled(true);
		if (swipeToLoadLayout.isRefreshing()) {
			LogUtil.i("===========onSuccessResponse==========isRefreshing");
			swipeToLoadLayout.setRefreshing(false);
		}
		if (swipeToLoadLayout.isLoadingMore()) {
			LogUtil.i("===========onSuccessResponse==========setLoadingMore");
			swipeToLoadLayout.setLoadingMore(false);
		}
		LogUtil.i("===========onSuccessResponse====结束======");
	}
	
	@Override
	public void onErrorResponse(String error, boolean alert) {
		LogUtil.i("onErrorResponse");
		swipeToLoadLayout.setLoadMoreEnabled(true);
		swipeToLoadLayout.setRefreshEnabled(true);
		if (swipeToLoadLayout.isRefreshing()) {
			LogUtil.i("===========onSuccessResponse==========isRefreshing");
			swipeToLoadLayout.setRefreshing(false);
		}
		if (swipeToLoadLayout.isLoadingMore()) {
			LogUtil.i("===========onSuccessResponse==========setLoadingMore");
			swipeToLoadLayout.setLoadingMore(false);
		}
	}

	public void handlerResponse(String response) {
		LogUtil.i("===========onSuccessResponse==========" + response);
		dataTempList = getDataTempList(response);
		LogUtil.i("===========onSuccessResponse==========" + dataTempList);
		// A null parse result leaves the list, the counter and the views untouched.
		if (dataTempList != null) {
			if (dataTempList.getData() == null) {
				dataTempList.setData(new ArrayList<T>());
			}
			// A reply marked page 1 replaces the list instead of adding to it. For example, page 1
			// with ten items clears mList, adds the ten and leaves page at 2. A later page-2 reply
			// with no items raises page to 3 and drops it back to 2, so the next load-more asks
			// for page 2 again.
			if (dataTempList.getPage() == 1) {
				page = 1;
				mList.clear();
			}
			page++;
			List<T> list = dataTempList.getData();
			if (list != null && list.size() > 0) {
				mList.addAll(list);
				LogUtil.i("==========添加=list==========" + list);
				LogUtil.i("==========添加=list==========" + list.get(0));
			}else {
				// Nothing new arrived, so stay on the same page
				--page;
			}
			if (layout_no_data != null) {
				if (mList.size() > 0) {
					layout_no_data.setVisibility(View.INVISIBLE);
				} else {
					layout_no_data.setVisibility(View.VISIBLE);
				}
			}
			// This runs even when no items came, so a cleared list is redrawn as empty.
			mAdapter.notifyDataSetChanged();
		}
	}
	
	protected View layout_no_data;

	protected abstract DataTempList<T> getDataTempList(String response);
	
	
}
