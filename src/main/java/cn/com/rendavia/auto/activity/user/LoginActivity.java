/*
 * Signs a user in from a username and password form, remembering the last successful credentials
 * and profile fields in preferences. initView fills the form from preferences, and the login
 * button runs login(). login() checks that both fields are filled, shows a progress dialog and
 * posts the username, the MD5-hashed password and the JPush registration id. Its own anonymous
 * listener then dismisses the dialog and, on code 200, stores the user in App.user and writes the
 * credentials and profile to preferences. onResume closes the screen whenever App.user is already
 * set.
 */
package cn.com.rendavia.auto.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MD5Utils;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends ICBaseActivity implements View.OnClickListener {

    /**
     * Raw typed text, captured when the login request is sent, so the success callback can save
     * exactly what was submitted.
     */
    protected String userName;
    protected String password;

    private EditText edit_username;
    private EditText edit_password;

    private TextView txt_find_password;
    private TextView txt_register;

    private Button btn_login;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_login);

        txt_find_password = (TextView) findViewById(R.id.txt_find_password);
        txt_register = (TextView) findViewById(R.id.txt_register);
        txt_find_password.setOnClickListener(this);
        txt_register.setOnClickListener(this);
        txt_register.setVisibility(View.VISIBLE);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);


        // These locals shadow the fields of the same name. The values are whatever the last
        // successful login saved, and the password is filled in only when a saved username exists.
        String userName = PreferencesUtils.getPreferences(mContext, "username");
        String password = PreferencesUtils.getPreferences(mContext, "password");

        if(!TextUtils.isEmpty(userName)){
            edit_username.setText(userName);
            edit_password.setText(password);
        }

    }


    @Override
    public void onClick(View v) {
        LogUtil.i("点击:" + v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.txt_register:
                // Both navigation intents carry the same "reset" extra; what it changes is left to
                // the target screens.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("reset","reset");
                startActivity(intent);
                break;
            case R.id.txt_find_password:
                Intent intent2 = new Intent(this, FindPassActivity.class);
                intent2.putExtra("reset","reset");
                startActivity(intent2);
                break;

        }
    }

    /**
     * 登录
     */
    private void login() {
        // Username is checked before password, so only the first missing field is reported;
        // whitespace-only input counts as missing.
        if (checkEditIsEmpty(edit_username)) {
            ToastUtils.showToast(this, "用户名/手机号 不能为空");
        } else if (checkEditIsEmpty(edit_password)) {
            ToastUtils.showToast(this, "密码不能为空");
        } else {
            // The dialog opened here is dismissed by both callbacks of the listener below.
            mProgressDao.showProgress(mContext);
            Map<String, String> params = new HashMap<String, String>();
            // The username goes out as typed, without the trim used in validation, while only the
            // password's MD5 hash is sent.
            params.put("username", edit_username.getText().toString());
            params.put("password", MD5Utils.md5(edit_password.getText().toString()));
            params.put("push_id",JPushInterface.getRegistrationID(mContext.getApplicationContext()));

            userName=edit_username.getText().toString();
            password=edit_password.getText().toString();

            sendNetRequest(url, params, new NetResponseListener() {
                @Override
                public void onSuccessResponse(String response) {
                    LogUtil.i("=================登录成功==============");
                    LogUtil.i("=================登录成功==============");
                    LogUtil.i("=================登录成功==============");
                    LogUtil.i("=================登录成功==============" + response);
                    // Null and isShowing guards keep the dialog from being dismissed when it is
                    // absent or already closed.
                    if (mProgressDao != null && mProgressDao.isShowing()) {
                        mProgressDao.dismissProgress(mContext);
                    }
                    // A null parse result ends the callback silently, with the dialog already
                    // dismissed.
                    DataTemplant<UserBean> dataTemplant = new GsonUtils<UserBean>(UserBean.class,
                            response).fromLogin();
                    if (dataTemplant != null) {
                        switch (dataTemplant.getError_code()) {
                            case 200:
                                // finish() only schedules the close, so the statements after it in
                                // this case still run.
                                finish();
                                showToast("登录成功");
                                App.user = dataTemplant.getData();

                                if (App.user != null) {
                                    PreferencesUtils.setPreferences(mContext,"username",userName);
                                    PreferencesUtils.setPreferences(mContext,"password",password);
                                    // Profile keys are prefixed with the returned username; for a
                                    // username "alice" they become "alicenick" and "aliceavatar".
                                    String user_id = App.user.getUsername();
                                    PreferencesUtils.setPreferences(mContext, "user_id", user_id);
                                    PreferencesUtils.setPreferences(mContext, user_id+"nick", App.user.getNickname());
                                    PreferencesUtils.setPreferences(mContext, user_id+"avatar", App.user.getPortrait());
                                }
                                break;
                                // Code 902 shows the server's own message; every other code falls
                                // to default and shows nothing.
                                case 902:
                                showToast(""+dataTemplant.getError_message());
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onErrorResponse(String error, boolean showDialog) {
                    if (mProgressDao != null && mProgressDao.isShowing()) {
                        mProgressDao.dismissProgress(mContext);
                    }
                    // Any transport failure shows the same generic message; the error text is only
                    // logged.
                    showToast("系统错误,请稍后再试");
                    LogUtil.i("error=" + error);
                }
            });
        }
    }


    /**
     * A field initializer runs at construction, so url is set before any click even though it is
     * declared after login().
     */
    protected String url = "https://api.example/index.php?r=api-user/guest/login";


    /**
     * 判断控件是否为空
     *
     * @param editText
     * @return 若为空，返回true;反之，返回false
     */
    public boolean checkEditIsEmpty(EditText editText) {
        // Trimming first makes "   " count as empty, the same as "".
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }


    /**
     * The login request uses its own anonymous listener, so these overrides do not handle it; they
     * dismiss the dialog for requests that pass this activity as the listener.
     */
    @Override
    public void onSuccessResponse(String response) {
        if (mProgressDao != null && mProgressDao.isShowing()) {
            mProgressDao.dismissProgress(mContext);
        }
        super.onSuccessResponse(response);

    }


    @Override
    public void onErrorResponse(String error, boolean showDialog) {
        if (mProgressDao != null && mProgressDao.isShowing()) {
            mProgressDao.dismissProgress(mContext);
        }
        super.onErrorResponse(error, showDialog);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // If another screen has already set App.user, returning here closes the login screen at
        // once.
        if (App.user != null) {
            finish();
        }
    }

}
