/*
 * Base screen for a list with a required header view and an optional footer view, without
 * pull-to-refresh or load-more. initView wraps the subclass adapter in a HeaderAndFooterWrapper
 * and sets that wrapper on the RecyclerView. initData requests page 1 through the abstract
 * getDataByPage. On success, handlerResponse parses the reply with getDataTempList and passes it
 * to handlerPage, which merges rows into mList and refreshes the wrapper. Subclasses may also call
 * handlerPage with data they parsed themselves.
 */
package cn.com.rendavia.auto.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.rendavia.auto.DividerItemDecoration;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.utils.LogUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有 headView 的基类
 */

public abstract class ICBaseRecyclerHeadAndFootActivity<T> extends ICBaseActivity {

    protected boolean hiddingListCutline = false;

    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    DividerItemDecoration dividerItemDecoration;
    protected RecyclerView mRecyclerView;
    protected CommonAdapter<T> mAdapter;
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    protected View layout_no_data;
    protected View headView;
    protected View footView;
    protected List<T> mList = new ArrayList<>();
    protected DataTempList<T> dataTempList;
    /**
     * Default layout; it must provide swipe_target, and may provide layout_no_data, whose absence
     * is tolerated.
     */
    protected int layoutID = R.layout.layout_only_recycler;

    @Override
    protected void initView() {
        LogUtil.i(" ===========initView=========== ");
        setContentView(getLayoutID());
        layout_no_data = findViewById(R.id.layout_no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (!hiddingListCutline) {
            dividerItemDecoration = new DividerItemDecoration(this, 1);
            mRecyclerView.addItemDecoration(dividerItemDecoration);
        }
        // The adapter is kept in mAdapter so subclasses can reach the inner adapter, while the
        // RecyclerView only sees the wrapper.
        mAdapter = getAdapter();

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        // The header is always added, so getHeadView must return a view; the footer is added only
        // when getFootView is overridden to return one.
        mHeaderAndFooterWrapper.addHeaderView(headView = getHeadView());
        footView = getFootView();
        if (footView != null) {
            mHeaderAndFooterWrapper.addFootView(footView);
        }
        LogUtil.i(" ========添加===headView=========== " + headView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);


    }

    public abstract View getHeadView();

    public View getFootView() {
        return null;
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
    public void onSuccessResponse(String response) {
        // Dismisses the progress dialog, then hands the reply straight to handlerResponse without
        // calling super.onSuccessResponse.
        if (mProgressDao != null && mProgressDao.isShowing()) {
            mProgressDao.dismissProgress(mContext);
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
        showToast("网络错误，请检测网络稍后再试");
    }

    /**
     * @param pageNum 第几页
     */
    public abstract void getDataByPage(int pageNum);

    /**
     * Counter of the next page: after a page-1 reply it becomes 2, and each later reply adds one.
     * No total-page check is made here.
     */
    protected int page = 1;

    protected abstract DataTempList<T> getDataTempList(String response);

    @Override
    public void handlerResponse(String response) {
        dataTempList = getDataTempList(response);
        handlerPage(dataTempList);
    }

    public void handlerPage(DataTempList<T> dataTempList) {
        LogUtil.i("===========onSuccessResponse==========" + dataTempList);
        if (dataTempList != null && dataTempList.getData() != null) {

            LogUtil.i("===========onSuccessResponse=======dataTempList 不为空===");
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
            LogUtil.i("========mList=== ===" + mList);

            // Shown only when mList is still empty after the merge, which also covers a first page
            // that returned an empty list.
            if (layout_no_data != null) {
                if (mList.size() > 0) {
                    layout_no_data.setVisibility(View.INVISIBLE);
                } else {
                    layout_no_data.setVisibility(View.VISIBLE);
                }
            }
            LogUtil.i(" ========notifyDataSetChanged=========== ");
            // The wrapper, not mAdapter, is notified, because the RecyclerView is bound to the
            // wrapper and its positions include the header and footer rows.
            mHeaderAndFooterWrapper.notifyDataSetChanged();

        } else {
            LogUtil.i("===========onSuccessResponse=======dataTempList 为空===");
        }
    }


    protected abstract CommonAdapter<T> getAdapter();

    protected long last_click_time;
}
