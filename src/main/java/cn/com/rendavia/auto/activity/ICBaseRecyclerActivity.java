/*
 * Base screen for a paged list, built around a pull-to-refresh layout that wraps a vertical
 * RecyclerView. Both the refresh and the load-more gestures call the subclass's getDataByPage,
 * which makes the request. The result comes back through onSuccessResponse or onErrorResponse,
 * which close the swipe indicators. On success, handlerResponse parses the text with
 * getDataTempList and merges it into mList. The field page is the shared state between these
 * steps: it holds the next page to ask for and moves only when a response is handled.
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
 * FileName: ICBaseRecyclerActivity
 */
public abstract class ICBaseRecyclerActivity<T> extends ICBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    protected View layout_no_data;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Read only inside initView, so it must be set before initView runs; changing it afterwards
     * adds or removes no divider.
     */
    protected boolean hiddingListCutline = false;
    protected CommonAdapter<T> mAdapter;
    protected List<T> mList = new ArrayList<>();
    protected DataTempList<T> dataTempList;

    protected int layoutID = R.layout.layout_refresh_recycler;
    /**
     * Next page number to request on load-more; starts at 1 and is rewritten by handlerResponse
     * after each parsed page.
     */
    protected int page = 1;
    protected long last_click_time;
    DividerItemDecoration dividerItemDecoration;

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
        // Both gestures stay off until the first successful handlerResponse turns them on, so the
        // user cannot pull before any data has arrived.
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
        mRecyclerView.setAdapter(getAdapter());
        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);

    }

    @Override
    protected void initData() {
        getDataByPage(1);
    }

    protected int getLayoutID() {
        LogUtil.i("==================super==getLayoutID======================");
        return layoutID;
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1; page and mList are reset only when that response is
        // handled, so the old rows stay visible until then.
        getDataByPage(1);
    }

    @Override
    public void onLoadMore() {
        LogUtil.i(" ===========onLoadMore=========== " + page);
        // page already points one past the last handled page, e.g. it is 3 after page 2 was
        // handled.
        getDataByPage(page);
    }


    public void autoRefresh() {
        // Posting queues setRefreshing on the layout's message queue instead of running it
        // immediately.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    public abstract void getDataByPage(int page);

    protected abstract DataTempList<T> getDataTempList(String response);

    protected abstract CommonAdapter<T> getAdapter();

    @Override
    public void onSuccessResponse(String response) {
        if (mProgressDao != null && mProgressDao.isShowing()) {
            mProgressDao.dismissProgress(mContext);
        }
        // The data is merged before the indicators are reset, so the list is already updated when
        // the spinners close.
        handlerResponse(response);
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
        super.onErrorResponse(error, alert);
        if (mProgressDao != null && mProgressDao.isShowing()) {
            mProgressDao.dismissProgress(mContext);
        }
        LogUtil.i("onErrorResponse");
        if (swipeToLoadLayout.isRefreshing()) {
            LogUtil.i("===========onSuccessResponse==========isRefreshing");
            // On a failed first-page refresh the refresh gesture is enabled rather than the
            // spinner closed; for later pages the spinner is closed.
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
        LogUtil.i("===========onSuccessResponse==========" + response);
        dataTempList = getDataTempList(response);
        LogUtil.i("===========onSuccessResponse==========" + dataTempList);
        // A parse that yields null or no data leaves page, mList and the gesture states unchanged.
        if (dataTempList == null || dataTempList.getData() == null) {
            LogUtil.i("===========onSuccessResponse=======dataTempList 为空===");
            return;
        }
        LogUtil.i("===========onSuccessResponse=======dataTempList 不为空===");
        // A response for page 1 or lower replaces the list. Worked example: page 1 arrives, page
        // is reset to 1 and then incremented to 2; page 2 arrives, page goes from 2 to 3, so the
        // next load-more asks for page 3.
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
        // The empty view is optional in the layout; INVISIBLE hides it but keeps its space.
        if (layout_no_data != null) {
            if (mList.size() > 0) {
                layout_no_data.setVisibility(View.INVISIBLE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        }
        mAdapter.notifyDataSetChanged();
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
    }
}
