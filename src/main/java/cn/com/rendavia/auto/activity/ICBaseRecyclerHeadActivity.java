/*
 * Base screen for a paged list with a header row. initView wraps the subclass's adapter in a
 * HeaderAndFooterWrapper carrying the view from getHeadView. Refresh and load-more gestures both
 * call getDataByPage. A successful response first closes the swipe indicators, then
 * handlerResponse parses it via getDataTempList and handlerPage merges it into mList. The field
 * page carries the next page to request between these calls, and handlerPage compares it with the
 * response's total page count to decide whether load-more stays available.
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
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ICBaseRecyclerHeadActivity<T> extends ICBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    protected View layout_no_data;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected RecyclerView mRecyclerView;
    protected boolean hiddingListCutline = false;
    protected CommonAdapter<T> mAdapter;
    protected List<T> mList = new ArrayList<>();
    protected DataTempList<T> dataTempList;

    protected int layoutID = R.layout.layout_refresh_recycler;
    /**
     * Next page to request; handlerPage sets it to one past the last handled page.
     */
    protected int page = 1;
    protected long last_click_time;
    DividerItemDecoration dividerItemDecoration;

    protected View headView;
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    @Override
    protected void initView() {
        LogUtil.i(" ===========initView=========== ");
        setContentView(getLayoutID());
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        layout_no_data = findViewById(R.id.layout_no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // Gestures stay off until handlerPage enables them after the first page of data arrives.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (!hiddingListCutline) {
            mRecyclerView.addItemDecoration(dividerItemDecoration = new DividerItemDecoration(
                    this, LinearLayoutManager.VERTICAL));
        }
        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);

        mAdapter = getAdapter();
        // The RecyclerView sees only this wrapper, which places the header before the inner
        // adapter's rows, so list changes must be announced through the wrapper, as handlerPage
        // does.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<T>(mAdapter);

        // getHeadView is called once, here, so the header must be buildable before any data has
        // loaded; headView keeps the reference.
        mHeaderAndFooterWrapper.addHeaderView(headView = getHeadView());

        LogUtil.i(" ========添加===headView=========== " + headView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

    }

    @Override
    protected void initData() {
        getDataByPage(1);
    }

    protected int getLayoutID() {
        LogUtil.i("==================super==getLayoutID======================" + layoutID);
        return layoutID;
    }

    @Override
    public void onRefresh() {
        // Refresh always requests page 1; mList is cleared only when that response is handled.
        getDataByPage(1);
    }

    @Override
    public void onLoadMore() {
        LogUtil.i(" ===========onLoadMore=========== " + page);
        // page already points past the last handled page, e.g. it is 3 after page 2.
        getDataByPage(page);
    }

    public abstract void getDataByPage(int page);

    protected abstract DataTempList<T> getDataTempList(String response);

    protected abstract CommonAdapter<T> getAdapter();

    public abstract View getHeadView();

    @Override
    public void onSuccessResponse(String response) {
        if (mProgressDao != null && mProgressDao.isShowing()) {
            mProgressDao.dismissProgress(mContext);
        }
        // Indicators are reset before parsing, so they close even if handlerResponse throws.
        if (swipeToLoadLayout.isRefreshing()) {
            LogUtil.i("===========onSuccessResponse==========isRefreshing");
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            LogUtil.i("===========onSuccessResponse==========setLoadingMore");
            swipeToLoadLayout.setLoadingMore(false);
        }
        handlerResponse(response);
        LogUtil.i("===========onSuccessResponse====结束======");
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        if (mProgressDao != null && mProgressDao.isShowing()) {
            mProgressDao.dismissProgress(mContext);
        }
        LogUtil.i("onErrorResponse");
        if (swipeToLoadLayout.isRefreshing()) {
            LogUtil.i("===========onSuccessResponse==========isRefreshing");
            // A failed first-page refresh enables the refresh gesture instead of closing the
            // spinner; for later pages the spinner is closed.
            if (page == 1) {
                swipeToLoadLayout.setRefreshEnabled(true);
            } else {
                swipeToLoadLayout.setRefreshing(false);
            }
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            LogUtil.i("===========onSuccessResponse==========setLoadingMore");
            swipeToLoadLayout.setLoadingMore(false);
        }
        showToast("网络错误，请检测网络稍后再试");
    }

    @Override
    public void handlerResponse(String response) {
        dataTempList = getDataTempList(response);
        // handlerPage is public and takes an already parsed DataTempList, so it can also be called
        // with data obtained elsewhere.
        handlerPage(dataTempList);
    }


    public void handlerPage(DataTempList<T> dataTempList) {
        LogUtil.i("===========onSuccessResponse==========" + dataTempList);
        // Null or data-less input changes nothing, including page and the gesture states.
        if (dataTempList == null || dataTempList.getData() == null) {
            LogUtil.i("===========onSuccessResponse=======dataTempList 为空===");
            return;
        }
        LogUtil.i("===========onSuccessResponse=======dataTempList 不为空===");
        // A page of 1 or lower restarts the list: page resets to 1 and mList is emptied before the
        // new rows are added.
        if (dataTempList.getPage() <= 1) {
            page = 1;
            mList.clear();
            LogUtil.i("===========清空数据===");
        }
        // After the increment, page is one past the handled page: page 1 gives 2, page 3 gives 4.
        page++;
        List<T> list = dataTempList.getData();
        if (list == null) {
            LogUtil.i("========空数据===返回===");
            return;
        }
        mList.addAll(list);
        LogUtil.i("========mList=== ===" + mList);
        if (layout_no_data != null) {
            // The empty view is optional; it is shown only when the merged list has no rows, and
            // INVISIBLE keeps its space when hidden.
            if (mList.size() > 0) {
                layout_no_data.setVisibility(View.INVISIBLE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        }
        LogUtil.i(" ========notifyDataSetChanged=========== ");
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        swipeToLoadLayout.setRefreshEnabled(true);
        // Worked example: with total_page 3, handling page 3 leaves page at 4, and 4 > 3 turns
        // load-more off. After page 2, page is 3, which is not greater, so load-more stays on. A
        // total_page of 0 turns it off after the first page.
        if (page > dataTempList.getTotal_page()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }

    }
}
