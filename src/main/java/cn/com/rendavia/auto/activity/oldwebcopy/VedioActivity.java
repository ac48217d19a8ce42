/*
 * Shows one article page in a WebView that can play embedded video full screen, and lets a
 * logged-in user toggle the article's collected state from the title bar's right button. The url
 * and table_id extras are read in initView, and an empty url finishes the activity before any
 * layout is set. Two requests share table_id. isCollegeReq fetches the current state through its
 * own listener and only sets the icon, while sendReq posts a toggle whose reply reaches this
 * activity's onSuccessResponse, which also shows a toast. The lifecycle overrides forward resume
 * and pause to the WebView and tear it down on destroy.
 */
package cn.com.rendavia.auto.activity.oldwebcopy;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.old.VideoEnabledWebChromeClient;
import cn.com.rendavia.auto.old.VideoEnabledWebView;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class VedioActivity extends ICBaseActivity{

    /**
     * Assigned only after a non-empty url has been read. It stays null when initView finishes
     * early, which is why onResume and onDestroy check it before use.
     */
    private VideoEnabledWebView webView;
    /**
     * Handles the switch between the inline layout and the full-screen video layout. Its callback
     * below adjusts the window flags.
     */
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Extras from the launching Intent. table_id falls back to 0 when absent and is sent as text
     * in both collect requests.
     */
    String url ;
    int	table_id;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("文章详情");
        // Guests are sent to LoginActivity instead of toggling. The click never changes the icon
        // itself; that waits for the server reply in onSuccessResponse.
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
        if (getIntent() != null){
            url = getIntent().getStringExtra("url");
	    	table_id = getIntent().getIntExtra("table_id", 0);
	    }
    	LogUtil.i("===========initView=================");
        LogUtil.i("===========url=================" + url);
    	// Returning here skips setContentView, so no view lookups run and webView remains null.
    	if (TextUtils.isEmpty(url)) {
        	finish();
        	return;
		}
    	
    	// Runs after the extras are read, so the request carries the real table_id. The reply
    	// arrives asynchronously and only updates the title-bar icon.
    	isCollegeReq();
    	
    	setContentView(R.layout.activity_video_view);
    	
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        webView.onResume();
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        //noinspection all
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
          
        
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            // This empty override does not call super, so the page's progress reports have no
            // effect here.
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            }
        };
        
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Hide the status bar and keep the screen on while the video is full-screen
                if (fullscreen)
                {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // The flags are OR-ed into the current ones so other window flags keep their
                    // values. The else branch clears the same two bits with AND-NOT.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // The decor view's system UI visibility is only changed on API level 14 and
                    // above; older devices get just the window flags.
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {	    
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                else
                {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {	    
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {

            // Links inside the page are not followed
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;


            }

        });
        webView.setWebChromeClient(webChromeClient);
        // Both clients are attached before this call, so the first load already goes through them.
        webView.loadUrl(url);
    }
    
    /**
     * Queries the saved state for table_id under the parameter name aid. With error_code 200, a
     * collect value of 1 selects the filled icon and any other value the default one. Errors are
     * only logged.
     */
    public void isCollegeReq(){
		Map<String, String> params = new HashMap<>();	
		params.put("aid", "" + table_id);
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
     * Toggles the saved state. Because this activity is passed as the listener, the reply is
     * handled by onSuccessResponse below rather than by the status query's callback.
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
		// Parses the reply the same way as the status query, but adds a toast because this path
		// follows a user tap. A null parse or a code other than 200 leaves the icon as it was.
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
        webView.onPause();
        LogUtil.i("===========onPause=================");
    }
    
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	LogUtil.i("===========onDestroy=================");
    	
    	// Teardown order: a blank page replaces the article, loading stops, child views and both
    	// clients are detached, then the view is destroyed and the field is cleared so later
    	// checks see null.
    	if (webView != null)
        {	webView.loadUrl("about:blank");
            webView.stopLoading();
           webView.removeAllViews();
           webView.setWebChromeClient(null);
           webView.setWebViewClient(null);
           webView.destroy();
           webView = null;
        }
	}
}
