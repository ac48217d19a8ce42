/*
 * Base activity for the app's screens: onCreate runs initData, initView, initTitleView and
 * initOther in that order, so initTitleView finds only the title views of a layout set in an
 * earlier hook. It wraps screen launching with optional extras, and sends form requests through
 * NetUtils with itself as the usual listener. A successful reply closes the progress dialog held
 * in mProgressDao and is then passed to handlerResponse, which subclasses override; an error
 * closes it and shows a toast only when asked. The same dialog is closed again in onDestroy.
 */
package cn.com.rendavia.auto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.utils.net.NetUtils;
import cn.com.rendavia.auto.widget.ProgressDao;

import java.util.ArrayList;
import java.util.Map;

/**
 * 基础Activity 事件管理类
 */
public abstract class ICBaseActivity extends FragmentActivity implements NetResponseListener {
    protected Context mContext;
    protected TextView txt_title, txt_right, txt_left;
    protected ImageView img_back, img_right;
    protected View title_layout;
    protected boolean hasInit = false;

    /**
     * Taken from ProgressDao.getInstance() when the activity is built, and used by subclasses to
     * close the dialog after replies.
     */
    protected ProgressDao mProgressDao = ProgressDao.getInstance();

    //创建初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content is added, so this call stays
        // ahead of the init hooks that may set the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        initData();
        initView();
        initTitleView();
        initOther();
        // Set only after all four hooks have returned, so it stays false while any of them is
        // running.
        hasInit = true;
    }

    protected void initData() {
    }

    protected void initView() {

    }

    protected void initOther() {
    }

    // 初始化标题按钮
    protected void initTitleView() {
        title_layout = findViewById(R.id.title_layout);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_left = (TextView) findViewById(R.id.txt_left);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_right = (ImageView) findViewById(R.id.img_right);

        // A layout without a back image is allowed; when one exists it is shown and closes the
        // screen on tap.
        if (img_back != null) {
            img_back.setVisibility(View.VISIBLE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    /**
     * 设置标题内容
     */
    protected void setActTitle(String title) {
        if (txt_title != null) {
            txt_title.setText(title);
        }

    }

    /**
     * 设置标题右边按钮
     *
     * @param text   如果img_id<=0  用text显示文字按钮
     * @param img_id 如果img_id>0 会显示图片
     */
    protected void setActRightBtn(String text, int img_id, View.OnClickListener listener) {
        // Both right-side views must exist in the layout, otherwise the call changes nothing.
        if (img_right == null || txt_right == null) {
            return;
        }
        // Both are hidden first so only the chosen one is shown; with img_id of 0 or less and
        // empty text, both stay hidden.
        img_right.setVisibility(View.INVISIBLE);
        txt_right.setVisibility(View.INVISIBLE);

        if (img_id > 0) {
            img_right.setVisibility(View.VISIBLE);
            img_right.setOnClickListener(listener);
            img_right.setImageResource(img_id);
        } else {
            if (!TextUtils.isEmpty(text)) {
                txt_right.setVisibility(View.VISIBLE);
                txt_right.setOnClickListener(listener);
                txt_right.setText(text);
            }

        }
    }

    /**
     * 打开另一个Actviity
     */
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(mContext, pClass);
        startActivity(intent);
    }

    public void openActivity(Class<?> pClass, String name, String value) {
        Intent intent = new Intent(mContext, pClass);
        intent.putExtra(name, value);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> pClass, int request_code) {
        Intent intent = new Intent(mContext, pClass);
        startActivityForResult(intent, request_code);
    }

    public void openActivityForResult(Class<?> pClass, int request_code, String name, String value) {
        Intent intent = new Intent(mContext, pClass);
        // A null or empty name skips the extra, and the screen opens without it.
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(name, value);
        }
        startActivityForResult(intent, request_code);
    }

    public void openActivityForResult(Class<?> pClass, int request_code, String name, ArrayList<Integer> value, int type) {
        Intent intent = new Intent(mContext, pClass);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(name, value);
        }
        startActivityForResult(intent, request_code);
    }

    public void openActivityForResult(Class<?> pClass, int request_code, String name, ArrayList<String> value) {
        Intent intent = new Intent(mContext, pClass);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(name, value);
        }
        startActivityForResult(intent, request_code);
    }

    public void openActivity(Class<?> pClass, String type, int id) {
        Intent intent = new Intent(mContext, pClass);
        intent.putExtra(type, id);
        startActivity(intent);
    }

    public void openActivity(Class<?> pClass, String type, double id) {
        Intent intent = new Intent(mContext, pClass);
        intent.putExtra(type, id);
        startActivity(intent);
    }

    /**
     * 向服务器获取数据
     */
    public void sendNetRequest(String url, Map<String, String> params, NetResponseListener responseLister) {
        // The listener is passed through unchanged, so a caller can route the reply somewhere
        // other than this activity.
        NetUtils.sendRequest(mContext, url, params, responseLister);
    }

    @Override
    public void onSuccessResponse(String response) {
        // The dialog is closed before handlerResponse runs, so a subclass that opens a new dialog
        // there is not closed by this step.
        if (mProgressDao != null) {
            if (mProgressDao.isShowing()) {
                mProgressDao.dismissProgress(mContext);
            }
        }
        handlerResponse(response);
        LogUtil.i("===========onSuccessResponse==========");

    }

    /**
     * 处理服务器返回的数据
     *
     * @param response json数据或String数据
     */
    public void handlerResponse(String response) {
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        LogUtil.i("onErrorResponse");
        if (mProgressDao != null) {
            if (mProgressDao.isShowing()) {
                mProgressDao.dismissProgress(mContext);
            }
        }
        // Only errors flagged for alert reach the user; the others are just logged.
        if (alert) {
            showToast(error);
        }
        LogUtil.i("onErrorResponse over");
    }

    /**
     * 显示提示信息
     */
    public void showToast(String txt) {
        ToastUtils.showToast(mContext, txt);
    }

    /**
     * Reads the answer of a head picture upload, on the worker thread that sent it. A picture that
     * was not saved closes the progress with 头像上传失败 and gives false, so the profile that waits
     * for it is not sent and no success is shown.
     */
    protected boolean portraitSaved(String answer) {
        // A reply that fails to parse gives a null head and so counts the same as an error code
        // other than 200.
        DataTemplant<Object> head = new GsonUtils<>(Object.class, answer).fromJson();
        if (head != null && head.getError_code() == 200) {
            return true;
        }
        // Closing the dialog and showing a toast touch views, so they are posted to the main
        // thread rather than run on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDao.dismissProgress(mContext);
                showToast("头像上传失败");
            }
        });
        return false;
    }

    /**
     * 判断 是否有 用户登录
     */
    protected boolean hasLogin() {
        if (App.user != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps it from staying on screen after the activity is gone.
        if (mProgressDao != null) {
            mProgressDao.dismissProgress(mContext);
        }
    }
}
