/*
 * Article detail screen that shows the page at the intent's url in a plain WebView, without
 * full-screen video handling, and offers the same collection toggle. initView sets its own layout,
 * hides the edit bar and the keyboard, closes the screen when no url was passed, queries the
 * current collection state and loads the page. The right title icon opens login or sends the
 * toggle, and onSuccessResponse updates the icon from the reply. The web view is paused and
 * resumed with the activity.
 */
package cn.com.rendavia.auto.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends ICBaseActivity {
    private WebView webView;
    private View layout_edit;
    private String urlWeb;
    /**
     * 0 when the extra is missing; sent as aid for the state query and as table_id for the toggle.
     */
    int table_id;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("文章详情");
        setActRightBtn("", R.drawable.icon_collection, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_webview);

        layout_edit = findViewById(R.id.layout_edit);
        // The edit bar in this layout is not used by this screen, so it is hidden.
        layout_edit.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.webView);
        if (getIntent() != null) {
            urlWeb = getIntent().getStringExtra("url");
            table_id = getIntent().getIntExtra("table_id", 0);
        }
        // Without a url there is nothing to show, so the activity closes before any request is
        // made.
        if (TextUtils.isEmpty(urlWeb)) {
            finish();
            return;
        }
        isCollegeReq();
        LogUtil.i("===================" + urlWeb);
        webView.loadUrl(urlWeb);
        // Link taps are consumed without loading, so the view never leaves the first page.
        webView.setWebViewClient(new WebViewClient() {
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


    //是否收藏
    public void isCollegeReq() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", "" + table_id);
        sendNetRequest("http://auto.example/index.php?r=api-article/default/collect", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                DataTemplant<CollectBean> dataTemplant = new GsonUtils<>(CollectBean.class, response).fromJson();

                // The icon changes only when error_code is 200; collect equal to 1 shows the
                // collected icon.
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
                // Failures are only logged and the icon stays as set in initTitleView.
                LogUtil.i("error=" + error);

            }

        });
    }

    //    发起收藏
    public void sendReq() {
        // Progress is shown before the toggle; the reply returns to this activity's
        // onSuccessResponse.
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
            // After the toggle, collect equal to 1 means the article is now collected and any
            // other value means it was removed.
            if (collectBean.getCollect() == 1) {
                showToast("收藏成功");
                img_right.setImageResource(R.drawable.icon_has_collection);
            } else {
                showToast("取消收藏成功");
                img_right.setImageResource(R.drawable.icon_collection);
            }
        }
    }
}
