/*
 * Finds the WebView in a subclass's layout and opens one page in it, using a client that reports
 * every link as handled, so no link inside the page replaces the page shown.
 */
package cn.com.rendavia.auto.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.utils.LogUtil;

/**
 * 带网页的基类：子类先 setContentView（布局里有 id 为 webView 的 WebView），再调 super.initView()，
 * 取到数据后用 initWebView(url) 打开网页。子类处理自己按钮的点击。
 */
public abstract class BaseWebActivity extends ICBaseActivity implements View.OnClickListener {
    protected WebView webView;

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webView);
    }

    /**
     * 打开网页，页面里的链接不再跳转
     */
    protected void initWebView(String url) {
        LogUtil.i("===========initWebView=================" + url);
        // Each call installs a fresh client, replacing any client set by an earlier call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
