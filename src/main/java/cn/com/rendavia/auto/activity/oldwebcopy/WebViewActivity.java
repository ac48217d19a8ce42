/*
 * Plain WebView variant of the article screen. It loads the url extra with in-page navigation
 * blocked and offers the same collect toggle in the title bar. Unlike the video variant, the
 * layout is set before the extras are checked, so webView is found even when an empty url finishes
 * the activity. isCollegeReq reads the current collect state through its own listener. The reply
 * to sendReq's toggle comes back through this class's onSuccessResponse, which adds a toast.
 */
package cn.com.rendavia.auto.activity.oldwebcopy;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends ICBaseActivity{
	
	
	private WebView webView;
	/**
	 * Editing area from the layout, hidden as soon as it is found.
	 */
	private View layout_edit;
	private String urlWeb;
	int	table_id;
	@Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("文章详情");
        setActRightBtn("", R.drawable.article_icon_collect_def, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasLogin()) {
                    openActivity(LoginActivity.class);
                } else {
                    sendReq();
                }
            }
		});
    }
    
    @Override
    protected void initView() {
    	super.initView();
    	// Keeps the soft keyboard from opening automatically when the screen appears.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    	setContentView(R.layout.activity_webview);
		layout_edit = findViewById(R.id.layout_edit);
		layout_edit.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.webView);
		
		if (getIntent() != null){
			urlWeb = getIntent().getStringExtra("url");
			table_id = getIntent().getIntExtra("table_id", 0);
		}
		if (TextUtils.isEmpty(urlWeb)) {
			finish();
			return;
		}

		// Sent only for a non-empty url, and after table_id has been read from the extras.
		isCollegeReq();
		LogUtil.i("===================" + urlWeb);
		webView.loadUrl(urlWeb);
		// Set just after loadUrl, so every link clicked later in the page goes through this
		// client.
		webView.setWebViewClient(new WebViewClient() {
        	
        	// Links inside the page are not followed
        	@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {	    
                return true;
            }
            
        });
		
		
    }
    
    

    @Override
    protected void onResume() {
    	super.onResume();
    	if (webView != null) {
    		webView.onResume();
		}
    }
    
    
    @Override
    protected void onPause() {
    	super.onPause();
    	if (webView != null) {
    		webView.onPause();
		}
    }
    
    /**
     * Status query: sends table_id as aid. With error_code 200, a collect value of 1 picks the
     * filled icon and anything else the default one. A failed request is only logged.
     */
    public void isCollegeReq(){
		Map<String, String> params = new HashMap<>();
		params.put("aid", ""+ table_id);		
		sendNetRequest("http://auto.example/index.php?r=api-article/default/collect", params, new NetResponseListener(){
			@Override
			public void onSuccessResponse(String response) {
					DataTemplant<CollectBean> dataTemplant = new GsonUtils(CollectBean.class, response).fromJson();
					if (dataTemplant != null) {
						if (dataTemplant.getError_code() == 200) {
							CollectBean data = dataTemplant.getData();
							if (data.getCollect() == 1) {
								img_right.setImageResource(R.drawable.article_icon_collect_sel);
							}else {
								img_right.setImageResource(R.drawable.article_icon_collect_def);
							}
						}
					}
			}

			@Override
			public void onErrorResponse(String error, boolean isvail) {
				LogUtil.i("error=" + error);
			}
			
		});
	}
    
    /**
     * Toggle request. This activity is the listener, so the result arrives in onSuccessResponse
     * and not in isCollegeReq's callback.
     */
    public void sendReq() {
		mProgressDao.showProgress(mContext);			
		Map<String, String> params = new HashMap<>();
		params.put("table_id", ""+table_id);
		sendNetRequest("http://auto.example/index.php?r=api-user/collect/article", params, this);
		
	}

	@Override
	public void onSuccessResponse(String response) {
		super.onSuccessResponse(response);
		// After the toggle, a collect value of 1 means the article is now saved and anything else
		// means it was removed. Each branch shows its own toast and the matching icon.
		DataTemplant<CollectBean> dataTemplant = new GsonUtils(CollectBean.class, response).fromJson();
		if (dataTemplant != null) {
			if (dataTemplant.getError_code() == 200) {
				CollectBean data = dataTemplant.getData();
				if (data.getCollect() == 1) {
					showToast("收藏成功");
					img_right.setImageResource(R.drawable.article_icon_collect_sel);
				}else {
					showToast("取消收藏成功");
					img_right.setImageResource(R.drawable.article_icon_collect_def);
				}
			}
		}
	}
}
