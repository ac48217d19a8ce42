/*
 * Article detail screen that loads the page at the intent's url in a VideoEnabledWebView and lets
 * a logged-in user toggle a collection mark. initView reads url and table_id, closes the screen
 * when the url is empty, asks the server for the current collection state and builds the web view
 * with a chrome client that can switch video to full screen. The right title icon either opens
 * login or sends the toggle request, whose reply comes back to onSuccessResponse and updates the
 * icon. The lifecycle overrides resume, pause and tear down the web view.
 */
package cn.com.rendavia.auto.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.rendavia.auto.R;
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

public class VedioActivity extends ICBaseActivity {

    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    String url;
    /**
     * Article id from the intent, 0 when the extra is absent; sent as aid for the state query and
     * as table_id for the toggle.
     */
    int table_id;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("文章详情");
        setActRightBtn("", R.drawable.icon_collection, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in is sent to the login screen instead of toggling.
                if(!hasLogin()){
                    openActivity(LoginActivity.class);
                }else {
                    sendReq();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            table_id = getIntent().getIntExtra("table_id", 0);
        }
        LogUtil.i("===========initView=================");
        LogUtil.i("===========url=================" + url);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The state query starts before the layout is set and only touches img_right when its
        // reply arrives.
        isCollegeReq();

        setContentView(R.layout.activity_video_view);
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        webView.onResume();

        // Initialize the VideoEnabledWebChromeClient and set event handlers
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        //noinspection all
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Full screen and keep the screen on while the video is in full screen
                if (fullscreen) {

                    // Flags are ORed into the current window attributes so other flags stay set;
                    // the other branch clears only these two with AND NOT.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // Setting the system UI visibility to low profile needs API 14, hence the
                    // version guard in both branches.
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading anything means link taps inside the page do not
                // navigate, so the view stays on the given url.
                return true;
            }

        });


        webView.setWebChromeClient(webChromeClient);

        webView.loadUrl(url);

    }


    //是否收藏
    public void isCollegeReq() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", "" + table_id);
        sendNetRequest("http://auto.example/index.php?r=api-article/default/collect", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                DataTemplant<CollectBean> dataTemplant = new GsonUtils<>(CollectBean.class, response).fromJson();

                // Only a reply with error_code 200 changes the icon; collect equal to 1 shows it
                // as collected, any other value as not.
                if (dataTemplant != null && dataTemplant.getError_code() == 200) {
                    CollectBean collectBean = dataTemplant.getData();
                    if (collectBean.getCollect() == 1) {
                        img_right.setImageResource(R.drawable.icon_has_collection);
                    } else {
                        img_right.setImageResource(R.drawable.icon_collection);
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean waitDialog) {
                // Failures are only logged, so the icon keeps its default look.
                LogUtil.i("error=" + error);

            }

        });
    }

    //    发起收藏
    public void sendReq() {
        // The same endpoint toggles the mark, and the reply tells which state it ended in.
        mProgressDao.showProgress(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("table_id", "" + table_id);
        sendNetRequest("http://auto.example/index.php?r=api-user/collect/article", params, this);
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        DataTemplant<CollectBean> dataTemplant = new GsonUtils<>(CollectBean.class, response).fromJson();
        if (dataTemplant != null && dataTemplant.getError_code() == 200) {
            CollectBean collectBean = dataTemplant.getData();
            // collect equal to 1 after the toggle means the article was added, any other value
            // means it was removed.
            if (collectBean.getCollect() == 1) {
                showToast("收藏成功");
                img_right.setImageResource(R.drawable.icon_has_collection);
            } else {
                showToast("取消收藏成功");
                img_right.setImageResource(R.drawable.icon_collection);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView is null when initView finished early because of an empty url, or after
        // onDestroy.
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
        if(webView != null){
            // Loading a blank page stops any playing media before the view is destroyed; clearing
            // both clients detaches callbacks that refer to this activity, and nulling the field
            // makes later null checks skip it.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }
}
