/*
 * Base screen for a paged list with pull-to-refresh and load-more gestures. initView inflates the
 * layout, wires the refresh layout's callbacks to this class and installs the subclass adapter.
 * Each gesture calls the abstract getDataByPage. handlerResponse turns a reply into rows via the
 * abstract getDataTempList, merges them into mList, advances page and re-enables the gestures. The
 * success and error callbacks stop the spinners and toggle the empty-data view. Both gestures stay
 * disabled until a reply with error code 204 and list data arrives.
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
 * 基本的 有下拉 有加载更多的 RecycleView Activity
 */
public abstract class BaseRecyclerActivity<T> extends ICBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Read only inside initView, so it must be called before initView runs to keep the divider
     * off.
     */
    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    protected boolean hiddingListCutline = false;

    DividerItemDecoration dividerItemDecoration;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected RecyclerView mRecyclerView;
    protected CommonAdapter<T> mAdapter;
    protected View layout_no_data;
    protected List<T> mList = new ArrayList<>();
    /**
     * Next page number to request: reset to 1 on a first-page reply, then incremented once per
     * accepted reply, so after page 1 it holds 2.
     */
    protected int page = 1;
    protected DataTempList<T> dataTempList;
    /**
     * Default layout, which must contain views with ids swipeToLoadLayout, swipe_target and
     * layout_no_data; subclasses may assign a different id before initView.
     */
    protected int layoutID = R.layout.base_refresh_recycler_with_title;

    protected int getLayoutID() {
        LogUtil.i("==================super==getLayoutID======================");
        return layoutID;
    }

    @Override
    protected void initView() {
        LogUtil.i(" ===========initView=========== ");
        setContentView(getLayoutID());
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        layout_no_data = findViewById(R.id.layout_no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);

        // Both gestures start disabled; handlerResponse turns refresh on, and load-more on only
        // while pages remain.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (!hiddingListCutline) {
            dividerItemDecoration = new DividerItemDecoration(this, 1);
            mRecyclerView.addItemDecoration(dividerItemDecoration);
        }


        // The adapter is taken from getAdapter once here; if a subclass wants to keep it in
        // mAdapter, getAdapter must store it there itself.
        mRecyclerView.setAdapter(getAdapter());
        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);
    }

    protected abstract CommonAdapter<T> getAdapter();

    @Override
    protected void initData() {
        getDataByPage(1);
        // Requests page 1 directly, then only shows the refresh spinner; the spinner is cleared by
        // the success or error callback.
        autoRefresh();
    }

    public void autoRefresh() {
        // Posted to the view's queue so setRefreshing runs once the layout is attached, not during
        // initView.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        getDataByPage(1);
    }

    @Override
    public void onLoadMore() {
        LogUtil.i(" ===========onLoadMore=========== " + page);
        // Uses the page counter kept by handlerResponse, so load-more asks for the page after the
        // last one accepted.
        getDataByPage(page);
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // The empty view is chosen from mList's size after super has run: it is shown only when no
        // rows are held, and INVISIBLE keeps its space in the layout.
        if (layout_no_data != null) {
            if (mList.size() > 0) {
                layout_no_data.setVisibility(View.INVISIBLE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        LogUtil.i("onErrorResponse");
        if (swipeToLoadLayout.isRefreshing()) {
            // When a first-page refresh fails, refresh is enabled so the user can pull again; for
            // later pages the spinner is stopped instead.
            if (page == 1) {
                swipeToLoadLayout.setRefreshEnabled(true);
            } else {
                swipeToLoadLayout.setRefreshing(false);
            }
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        showToast("网络错误，请检测网络稍后再试");
    }

    /**
     * @param pageNum 第几页
     */
    public abstract void getDataByPage(int pageNum);

    protected abstract DataTempList<T> getDataTempList(String response);

    @Override
    public void handlerResponse(String response) {
        LogUtil.i("===========handlerResponse==========" + response);
        dataTempList = getDataTempList(response);
        LogUtil.i("===========handlerResponse==========" + dataTempList);
        if (dataTempList != null && dataTempList.getData() != null) {

            // Only error code 204 leads to the list update below; any other code is only logged
            // and leaves mList and page untouched.
            if (dataTempList.getError_code() != 204) {
                LogUtil.e("========未获取数据204=====");

            } else {
                if (!(dataTempList.getData() instanceof List)) {
                    LogUtil.e("========getData 不是list对象，此处解析错误了=====");
                    return;
                }
                LogUtil.e("===========Error_code===" + dataTempList.getError_code());
                //加载第一页 清空数据
                if (dataTempList.getPage() <= 1) {
                    page = 1;
                    mList.clear();
                    LogUtil.i("===========清空数据===");
                }
                page++;
                List<T> list = dataTempList.getData();
                if (list == null) {
                    LogUtil.i("========空数据===返回===");
                    return;
                }
                mList.addAll(list);
                swipeToLoadLayout.setRefreshEnabled(true);
                // Example: total_page 3 and the page-3 reply just handled push page to 4, so 4 > 3
                // turns load-more off; after page 2 it is 3, which keeps load-more on.
                if (page > dataTempList.getTotal_page()) {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                    LogUtil.i("已经是最后一页" + page);
                } else {
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                }
            }
        } else {
            LogUtil.e("===========onSuccessResponse=======dataTempList 为空===");
        }
    }


}
