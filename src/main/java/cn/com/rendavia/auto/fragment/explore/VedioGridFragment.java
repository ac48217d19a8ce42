/*
 * Loads the casus list endpoint with CacusListAdapter in the base single-column list, the same as
 * CacusListFragment.
 */
package cn.com.rendavia.auto.fragment.explore;

import cn.com.rendavia.auto.adapter.CacusListAdapter;
import cn.com.rendavia.auto.adapter.MyBaseAdapter;
import cn.com.rendavia.auto.bean.ArticleBean;

import java.util.HashMap;
import java.util.Map;

public class VedioGridFragment extends BaseRefreshListFragment {

	/**
	 * Hides the base url field; this class's own getDataByPage reads this value.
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
