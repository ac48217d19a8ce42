/*
 * Base screen for a filterable list with pull-to-refresh and load-more, where subclasses supply
 * the adapter, the page request and the parsing of a response into a DataTempList. initView builds
 * the RecyclerView with both gestures off, and initData asks for page 1. onSuccessResponse passes
 * each response to handlerResponse, which resets or extends mList, advances the page counter and
 * enables both gestures; the spinners stop afterwards. Errors only stop the spinners and show a
 * toast.
 */
package cn.com.rendavia.auto.activity;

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

/**
 * 含有refresh 和 Recycler的 主要代码
 */
public abstract class ICBaseFilterRecyclerActivity<T> extends ICBaseActivity implements OnRefreshListener, OnLoadMoreListener {


    protected SwipeToLoadLayout swipeToLoadLayout;
    DividerItemDecoration dividerItemDecoration;
    protected CommonAdapter<T> mAdapter;
    /**
     * Backing list that the adapter shows; handlerResponse clears it on a first-page response and
     * appends to it otherwise.
     */
    protected List<T> mList = new ArrayList<T>();
    protected RecyclerView mRecyclerView;
    protected DataTempList<T> dataTempList;
    protected View layout_no_data, layout_select_group;
    protected int layoutID = R.layout.layout_refresh_recycler_filter_list;
    /**
     * Next page to request on load-more; handlerResponse sets it to one past the page just
     * received.
     */
    protected int page = 1;

    protected long last_click_time;

    @Override
    protected void initView() {
        LogUtil.i(" ===========initView=========== ");
        setContentView(getLayoutID());
         // This view and the others looked up below must exist in the layout from getLayoutID, or
         // findViewById returns null and the calls on them fail.
         layout_select_group = findViewById(R.id.layout_select_group);
        layout_select_group.setVisibility(View.GONE);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        layout_no_data = findViewById(R.id.layout_no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);

        initFilter();

        // Both gestures stay off until handlerResponse receives a non-null data list.
        swipeToLoadLayout.setLoadMoreEnabled(false); // 不能上拉加载
        swipeToLoadLayout.setRefreshEnabled(false);      // 不能下拉刷新
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this); // 布局管理器。
        mRecyclerView.setLayoutManager(mLayoutManager); // 设置布局管理器
        mRecyclerView.addItemDecoration(dividerItemDecoration = new DividerItemDecoration(this, 1)); // 添加分割线。
        // handlerResponse calls notifyDataSetChanged on mAdapter, which this class never assigns,
        // so mAdapter must hold the adapter before the first response arrives.
        mRecyclerView.setAdapter(getAdapter());
    }

    @Override
    protected void initData() {
        getDataByPage(1);
    }

    protected void initFilter() {
    }

    protected int getLayoutID() {
        return layoutID;
    }


    @Override
    public void onRefresh() {
        getDataByPage(1);
    }

    @Override
    public void onLoadMore() {
        // Requests the stored next page, for example 2 after page 1 was handled.
        getDataByPage(page);
    }

    public void autoRefresh() {
        // Posted so that setRefreshing runs from the view's message queue on the UI thread instead
        // of immediately.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }


    protected abstract CommonAdapter<T> getAdapter();

    public abstract void getDataByPage(int page);

    @Override
    public void onSuccessResponse(String response) {
        if (mProgressDao != null) {
            if (mProgressDao.isShowing()) {
                mProgressDao.dismissProgress(mContext);
            }
        }
        handlerResponse(response);

        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);

        if (mProgressDao != null) {
            if (mProgressDao.isShowing()) {
                mProgressDao.dismissProgress(mContext);
            }
        }

        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Unlike the success path, this leaves the list and the page counter untouched.
        showToast("网络错误，请检测网络稍后再试");
        LogUtil.e("=========================error=======================" + error + "");
    }

    @Override
    public void handlerResponse(String response) {
        dataTempList = getDataTempList(response);
        if (dataTempList == null) {
            return;
        }
        // A null data list leaves the list, the page counter and the gestures unchanged.
        if (dataTempList.getData() == null) {
            return;
        }
        // A server page of 1 or less restarts the list: for page 1, page is reset to 1 and mList
        // is cleared, then page becomes 2.
        if (dataTempList.getPage() <= 1) {
            page = 1;
            mList.clear();
        }
        page = page + 1;
        List<T> list = dataTempList.getData();

        if (list != null) {
            mList.addAll(list);

            if (layout_no_data != null) {
                // An empty but non-null list still advances page, and it shows the no-data view
                // when nothing has been gathered so far.
                if (mList.size() > 0) {
                    layout_no_data.setVisibility(View.INVISIBLE);
                } else {
                    layout_no_data.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
            swipeToLoadLayout.setLoadMoreEnabled(true); // 可以上拉加载
            swipeToLoadLayout.setRefreshEnabled(true);      // 可以下拉刷新
        }
    }

    /**
     * Returning null makes handlerResponse ignore the response.
     */
    protected abstract DataTempList<T> getDataTempList(String response);
}
