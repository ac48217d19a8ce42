/*
 * Common base for the app's fragments. It builds the content view once and keeps it when the view
 * is re-created, and it offers helpers for starting activities, sending network requests, showing
 * toasts and checking login. onCreate stores the activity as mContext and runs initData before any
 * view exists. onCreateView then calls initView and initTitleView, in that order, on first use
 * only.
 */
package cn.com.rendavia.auto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.utils.net.NetUtils;

import java.util.Map;

public abstract class BaseFragment extends Fragment implements NetResponseListener {

	protected LayoutInflater mInflater;
	protected ViewGroup mContainer;
	protected Context mContext;
	protected View rootView;
	protected boolean hasInit = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.v("onCreateView");
		// rootView outlives the fragment's view, so initView and initTitleView run only on the
		// first onCreateView, and later calls hand back the same view tree.
		if (rootView == null) {
			mInflater = inflater;
			mContainer = container;
			// initView must return the root before initTitleView runs, because subclasses look up
			// title views through rootView.
			rootView = initView();
			initTitleView();
			return rootView;
		} else {
			// Reuse the cached view; detach it from its old parent first
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if(parent != null){
				parent.removeView(rootView);
			}
			return rootView;
		}
	}

	protected abstract View initView();

	protected void initData(){
		
	}
	
	protected void initTitleView() {
		
	}

	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent(mContext, pClass);
		startActivity(intent);
	}
	
	public void openActivity(Class<?> pClass,  String name ,String value) {
		Intent intent = new Intent(mContext, pClass);
		intent.putExtra(name, value);
		startActivity(intent);
	}

	public void sendNetRequest(String url, Map<String, String> params) {
		// This fragment is passed as the listener, so the result comes back to its own
		// onSuccessResponse or onErrorResponse.
		NetUtils.sendRequest(mContext, url, params,this);
	}

	public void sendNetRequest(String url, Map<String, String> params,
			NetResponseListener listener) {
		NetUtils.sendRequest(mContext, url, params, listener);
	}

	public void showToast(String txt) {
		ToastUtils.showToast(mContext, txt);
	}
	
	protected boolean hasLogin(){
		return App.user != null;
	}
	
	public void onFragmentShow(){
		LogUtil.i("==============onFragmentShow=========mContext========="+mContext);
	}
}
