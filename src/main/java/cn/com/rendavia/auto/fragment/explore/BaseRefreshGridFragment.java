/*
 * Shows a two-column grid of ArticleBean items, loaded page by page from the video list endpoint,
 * inside a pull-to-refresh list that sits under an outer scroller. initView builds the views and
 * asks for page 1. Pulling down asks for page 1 again, and pulling up asks for the page held in
 * page. Each reply goes through onSuccessResponse to handlerResponse, which parses it, resets or
 * appends mList and moves page forward; then the pull indicator is closed. The onRefresh(true) set
 * in getDataByPage is cleared in both response callbacks.
 */
package cn.com.rendavia.auto.fragment.explore;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.adapter.VedioAdapter;
import cn.com.rendavia.auto.bean.ArticleBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import com.calravo.mhvp.core.InnerListView;
import com.calravo.mhvp.core.InnerScroller;
import com.calravo.mhvp.core.tabs.GridViewWithHeaderBaseAdapter;
import com.calravo.mhvp.integrated.ptr.PullToRefreshInnerListView;
import com.calravo.mhvp.integrated.ptr.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseRefreshGridFragment extends AbsDemoFragment{

	public static final String TAG = "sz[InnerPullToRefresh]";

	protected PullToRefreshInnerListView mPullToRefreshListView;
	protected InnerListView mListView;
	protected BaseAdapter mAdapter;
	/**
	 * The adapter is built over this list, so replies change it in place with clear and addAll,
	 * followed by notifyDataSetChanged, instead of assigning a new list.
	 */
	protected List<ArticleBean> mList = new ArrayList<ArticleBean>();
	protected String url="http://api-host.example/index.php?r=api-explore/video/list";
	DataTempList<ArticleBean> dataTempList;
	/**
	 * Next page to ask for on pull-up; it starts at 1 and only handlerResponse changes it.
	 */
	int page=1;

	@Override
	protected View initView() {
		
		rootView = mInflater.inflate(R.layout.fragment_pulltorefresh_list, null);
		mPullToRefreshListView = (PullToRefreshInnerListView) rootView.findViewById(R.id.pull_refresh_inner_listview);
		mPullToRefreshListView.setScaleRefreshing(0.568f);
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.setOnRefreshListener(this);
		}
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
		// page; each goes to one of the two callbacks below.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.setDividerHeight(0);
		// Registers the inner list with the outer scroller at mIndex; getInnerScroller returns
		// this same list.
		mListView.register2Outer(mOuterScroller, mIndex);
		// 以下代码根据自己的ListView具体情况而定
		mAdapter = getmAdapter();
		((GridViewWithHeaderBaseAdapter) mAdapter).setNumColumns(2);
		// The adapter must be a GridViewWithHeaderBaseAdapter because of the two-column cast
		// above; an override of getmAdapter that returns any other type throws ClassCastException
		// there.
		mPullToRefreshListView.setAdapter(mAdapter);
		getDataByPage(1);
		return rootView;
	}
	public BaseAdapter getmAdapter() {
		mAdapter=new VedioAdapter(mContext, mList);
		return mAdapter;
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Uses the field page, which handlerResponse has already moved past the last loaded page;
		// for example, after replies for pages 1 and 2 it is 3.
		getDataByPage(page);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getDataByPage(1);
	}
	public void getDataByPage(int page) {
		getInnerScroller().onRefresh(true);
		Map<String,String> params=new HashMap<String,String>();
		params.put("page", page+"");
		sendNetRequest(url, params, this);
		
	}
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
	public void onErrorResponse(String error, boolean showProgress) {
		LogUtil.i("onErrorResponse");
		// The refreshing flag and the pull indicator are ended on error; page and mList stay
		// unchanged, so pulling up retries the same page.
		getInnerScroller().onRefresh(false);
		if (getInnerScroller().getReceiveView() instanceof PullToRefreshBase) {
			PullToRefreshBase pullToRefreshBase = (PullToRefreshBase) getInnerScroller().getReceiveView();
			pullToRefreshBase.onRefreshComplete();
		}
	};
	/**
	 * A reply with page <= 1 restarts the list, and any other reply appends to it. page moves
	 * forward even when the data list is empty, so after an empty page 4 the next pull-up asks for
	 * 5. A null result or null data leaves page and mList unchanged.
	 */
	public void handlerResponse(String response){
		LogUtil.i("==========="+"onSuccessResponse=========="+response);
		dataTempList=getDataTempList(response);
		LogUtil.i("==========="+"onSuccessResponse=========="+dataTempList);
		if (dataTempList != null && dataTempList.getData()!=null) {
			if (dataTempList.getPage()<=1) {
				page=1;
				mList.clear();
			}
			page++;
			List<ArticleBean> list=dataTempList.getData();
			if (list != null && list.size() != 0) {
				LogUtil.i("=========="+"添加=list=========="+list);
				LogUtil.i("=========="+"添加=list=========="+String.valueOf(list.get(0)));
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
			
		}
	}
	/**
	 * Protected so a subclass can parse a different payload; the getPage and getData of the
	 * returned object drive handlerResponse.
	 */
	protected DataTempList<ArticleBean> getDataTempList(String response) {
		return new GsonUtils<>(ArticleBean.class, response).fromJsonList();
	}
}
