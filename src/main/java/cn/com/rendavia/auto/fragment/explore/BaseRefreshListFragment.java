/*
 * Abstract base for explore tabs that show ArticleBean items in a single-column pull-to-refresh
 * list under an outer scroller. Subclasses pick the adapter in getmAdapter and send the paged
 * request in getDataByPage. This class wires the views, maps pull-down to page 1 and pull-up to
 * the stored page, and opens VedioActivity when an item is clicked. Replies pass through
 * handlerResponse, which resets or appends mList and moves page forward, before the pull indicator
 * is closed in either callback.
 */
package cn.com.rendavia.auto.fragment.explore;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.VedioActivity;
import cn.com.rendavia.auto.adapter.CacusListAdapter;
import cn.com.rendavia.auto.adapter.MyBaseAdapter;
import cn.com.rendavia.auto.bean.ArticleBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import com.calravo.mhvp.core.InnerListView;
import com.calravo.mhvp.core.InnerScroller;
import com.calravo.mhvp.integrated.ptr.PullToRefreshInnerListView;
import com.calravo.mhvp.integrated.ptr.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshListFragment extends AbsDemoFragment {

	public static final String TAG = "sz[InnerPullToRefresh]";

	protected PullToRefreshInnerListView mPullToRefreshListView;
	protected InnerListView mListView;
	protected MyBaseAdapter<ArticleBean> mAdapter;
	/**
	 * The adapter is built over this list, so handlerResponse changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	protected List<ArticleBean> mList = new ArrayList<ArticleBean>();
	/**
	 * Not set here; each subclass shown declares its own url field, which hides this one, and its
	 * own getDataByPage reads that field.
	 */
	protected String url;
	DataTempList<ArticleBean> dataTempList;
	/**
	 * Next page for pull-up; it stays 1 until a reply with non-null data is handled, which sets it
	 * to 2.
	 */
	int page = 1;

	@Override
	protected View initView() {

		rootView = mInflater.inflate(R.layout.fragment_pulltorefresh_list, null);
		mPullToRefreshListView = (PullToRefreshInnerListView) rootView.findViewById(R.id.pull_refresh_inner_listview);
		mPullToRefreshListView.setScaleRefreshing(0.568f);
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.setOnRefreshListener(this);
		}
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.setDividerHeight(0);
		mListView.register2Outer(mOuterScroller, mIndex);
		// 以下代码根据自己的ListView具体情况而定
		mAdapter = getmAdapter();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				position = position - 2;//列表前有2个头部视图
				// Drops clicks on the header rows, which are negative after the shift, and on any
				// row at or past mList.size(); for example, raw position 2 opens mList.get(0).
				if (position >= 0 && position < mList.size()) {
					Intent intent = new Intent(mContext, VedioActivity.class);
					intent.putExtra("url", mList.get(position).getUrl());
					intent.putExtra("table_id", mList.get(position).getAid());
					startActivity(intent);
				}
			}
		});
		mPullToRefreshListView.setAdapter(mAdapter);
		getDataByPage(1);
	
		return rootView;
	}

	public MyBaseAdapter<ArticleBean> getmAdapter() {
		mAdapter = new CacusListAdapter(mContext, mList);
		return mAdapter;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getDataByPage(page);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getDataByPage(1);
	}

	/**
	 * Each subclass shown first sets onRefresh(true), which the callbacks below clear, and then
	 * sends the page parameter with this fragment as listener.
	 */
	public abstract void getDataByPage(int page);

	@Override
	public InnerScroller getInnerScroller() {
		return mListView;
	}

	@Override
	public void onSuccessResponse(String response) {
		getInnerScroller().onRefresh(false);
		handlerResponse(response);
		if (getInnerScroller().getReceiveView() instanceof PullToRefreshBase) {
			PullToRefreshBase pullToRefreshBase = (PullToRefreshBase) getInnerScroller().getReceiveView();
			pullToRefreshBase.onRefreshComplete();
		}
		LogUtil.i("===========onSuccessResponse====结束======");
	};

	@Override
	public void onErrorResponse(String error, boolean show) {
		LogUtil.i("onErrorResponse");
		getInnerScroller().onRefresh(false);
		if (getInnerScroller().getReceiveView() instanceof PullToRefreshBase) {
			PullToRefreshBase pullToRefreshBase = (PullToRefreshBase) getInnerScroller().getReceiveView();
			pullToRefreshBase.onRefreshComplete();
		}
		LogUtil.i("===================page================="+page);
		// page is still 1 only while no reply with data has been handled, so a failed first load
		// sets the pull mode back to BOTH; later failures leave the mode as it is.
		if (page == 1) {
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	};

	public void handlerResponse(String response) {
		LogUtil.i("===========" + "onSuccessResponse==========" + response);
		dataTempList = getDataTempList(response);
		LogUtil.i("===========" + "onSuccessResponse==========" + dataTempList);
		if (dataTempList != null && dataTempList.getData() != null) {
			// A page <= 1 in the reply means a fresh load: the list is cleared and page restarts,
			// so the increment below makes it 2. An empty data list still moves page forward.
			if (dataTempList.getPage() <= 1) {
				page = 1;
				mList.clear();
			}
			page++;
			List<ArticleBean> list = dataTempList.getData();
			if (list != null && list.size() != 0) {
				LogUtil.i("==========" + "添加=list==========" + list);
				LogUtil.i("==========" + "添加=list==========" + String.valueOf(list.get(0)));
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}

		}
	}

	protected DataTempList<ArticleBean> getDataTempList(String response) {
		return new GsonUtils<>(ArticleBean.class, response).fromJsonList();
	}

}
