/*
 * Concrete BaseFragment whose view hook returns no view and whose network callbacks ignore every
 * reply.
 */
package cn.com.rendavia.auto.fragment;

import android.view.View;

public class BaseRefreshFragment extends BaseFragment {

	@Override
	protected View initView() {
		return null;
	}

	@Override
	public void onSuccessResponse(String response) {
		
	}

	@Override
	public void onErrorResponse(String error, boolean alert) {
		
	}

}
