/*
 * Fills one explore list tab with CacusListAdapter rows, loaded page by page from the casus list
 * endpoint.
 */
package cn.com.rendavia.auto.fragment.explore;

import cn.com.rendavia.auto.adapter.CacusListAdapter;
import cn.com.rendavia.auto.adapter.MyBaseAdapter;
import cn.com.rendavia.auto.bean.ArticleBean;

import java.util.HashMap;
import java.util.Map;

// 案例
public class CacusListFragment extends BaseRefreshListFragment{

	/**
	 * Hides the base url field; getDataByPage is declared in this class, so it reads this value.
	 */
	protected String url = "http://api-host.example/index.php?r=api-explore/casus/list";
	@Override
	public MyBaseAdapter<ArticleBean> getmAdapter() {
		mAdapter = new CacusListAdapter(mContext, mList);
		return mAdapter;
	}

	@Override
	public void getDataByPage(int page) {
		getInnerScroller().onRefresh(true);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		sendNetRequest(url, params, this);
	}
}
