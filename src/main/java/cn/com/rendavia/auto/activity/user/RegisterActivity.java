/*
 * Registers a new account from a phone number, password, SMS code and role, with a 60-second
 * resend countdown on the code button. The get-code link disables itself and calls getCode(),
 * which checks the phone field, starts TimeCount and requests a code through its own listener.
 * register() validates the form in a fixed order, maps the checked radio button to a numeric role
 * and posts the signup with this activity as the listener, so the result arrives in
 * onSuccessResponse. On code 200 the returned user becomes App.user and the screen closes; codes
 * 601 to 604 show specific messages.
 */
package cn.com.rendavia.auto.activity.user;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MD5Utils;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页
 */
public class RegisterActivity extends ICBaseActivity implements View.OnClickListener {

    protected TextView txt_protocol;

    /**
     * Each radio button stands for one role value that register() sends; see the mapping there.
     */
    protected RadioButton radio1;
    protected RadioButton radio2;
    protected RadioButton radio3;
    protected RadioButton radio4;

    protected EditText edit_password;
    protected EditText edit_username;
    protected EditText edit_message;

    protected CheckBox check_protocol;

    protected TextView txt_get_code;

    protected Button btn_register;
    /**
     * Set by getCode() to the phone number the code was requested for.
     */
    protected String userName;
    protected String password;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_reg);

        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);

        check_protocol = (CheckBox) findViewById(R.id.check_protocol);

        txt_protocol = (TextView) findViewById(R.id.txt_protocol);
        txt_protocol.setOnClickListener(this);

        txt_get_code = (TextView) findViewById(R.id.txt_get_code);
        txt_get_code.setOnClickListener(this);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        edit_message = (EditText) findViewById(R.id.edit_message);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);

    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("注册");
        // img_back and img_right come from the base class; they are bound here so that their
        // clicks reach this activity's onClick.
        img_back = (ImageView) findViewById(R.id.img_back);
        img_right = (ImageView) findViewById(R.id.img_right);
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        LogUtil.i("点击:" + v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // The right icon returns RESULT_OK while the back icon just closes, which lets the
                // caller tell the two exits apart.
                setResult(RESULT_OK);//返回上一页面
                finish();//销毁当前页
                break;
            case R.id.txt_get_code:
                // The link is disabled at once and shows "60" until the first timer tick replaces
                // it; getCode() restores it if the phone field is empty.
                txt_get_code.setClickable(false);
                txt_get_code.setText("60");
                getCode();
                break;
            case R.id.txt_protocol:
                openActivity(ProtocolActivity.class);
                break;
            case R.id.btn_register:
                register();
                break;

        }
    }

    /**
     * 注册
     */
    private void register() {

        // Checks run as phone, password, code, then agreement, and only the first failure is
        // shown.
        if (checkEditIsEmpty(edit_username)) {
            ToastUtils.showToast(this, "手机号不能为空");
        } else if (checkEditIsEmpty(edit_password)) {
            ToastUtils.showToast(this, "密码不能为空");
        } else if (checkEditIsEmpty(edit_message)) {
            ToastUtils.showToast(this, "验证码不能为空");
        }else if (!check_protocol.isChecked()) {
            ToastUtils.showToast(this, "请先阅读用户协议并确认");
        }else{
            String password = edit_password.getText().toString();
            // toString() does not return null here, so only the minimum length is checked; a
            // 5-character password is rejected and any longer one passes this test.
            if(password!=null&&password.length()<6){
                ToastUtils.showToast(this, "密码长度为6-20");
            }else{
                // Later checks win, so the result follows radio4, radio3, radio2, radio1 in
                // priority; with none checked the role stays 0, the same value radio3 gives.
                int role=0;
                if (radio1.isChecked()) {
                    role = 1;
                }
                if (radio2.isChecked()) {
                    role = 2;
                }
                if (radio3.isChecked()) {
                    role = 0;
                }
                if (radio4.isChecked()) {
                    role = 3;
                }

                String name = edit_username.getText().toString();

                // Only a minimum length is checked; a 10-digit number is rejected, while 11 or
                // more characters pass.
                if(name.length()<11){
                    ToastUtils.showToast(this, "手机号位数不正确");
                }else{
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("phone", edit_username.getText().toString());//用户电话
                    params.put("password", MD5Utils.md5(edit_password.getText().toString()));//用户密码
                    params.put("phone_captcha", edit_message.getText().toString());//验证码
                    params.put("role", role + "");//用户类型
                    params.put("push_id",JPushInterface.getRegistrationID(mContext.getApplicationContext()));
                    // Passing this routes the reply to the overrides below; unlike login, no
                    // progress dialog is shown.
                    sendNetRequest(url, params, this);
                }
            }


        }
    }


    /**
     * 判断控件是否为空
     *
     * @param editText
     * @return 若为空，返回true;反之，返回false
     */
    public boolean checkEditIsEmpty(EditText editText) {
        // Trimming first makes whitespace-only input count as empty.
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }


    protected String url = "https://api.example/index.php?r=api-user/guest/signup";


    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("=================注册成功==============" + response);
        // Signup replies are parsed with fromJson, while login uses fromLogin.
        DataTemplant<UserBean> dataTemplant = new GsonUtils<UserBean>(UserBean.class,
                response).fromJson();
        if (dataTemplant != null) {
            switch (dataTemplant.getError_code()) {
                // App.user is set, but nothing is written to preferences, so the login form will
                // not be prefilled from this signup.
                case 200:
                    finish();
                    showToast("注册成功");
                    App.user=dataTemplant.getData();
                    break;
                // Codes not listed here are ignored without a message.
                case 601://交互受限（验证码已失效）
                    showToast("短信验证码已失效");
                    break;
                case 602://手机号已存在
                    showToast("手机号码已存在");
                    break;
                case 603://手机验证码错误
                    showToast("手机校验码错误");
                    break;
                case 604://手机短信发送失败
                    showToast("发送手机短信失败");
                    break;
            }
        }
    }


    @Override
    public void onErrorResponse(String error, boolean showDialog) {
        // The base class handles the failure first; this only logs the error text.
        super.onErrorResponse(error, showDialog);
        LogUtil.i("error=" + error);
    }


    /**
     * The countdown currently shown on the get-code link; startTime() replaces it with a new
     * timer.
     */
    private TimeCount time;

    public void getCode() {
        // Only emptiness is checked here, not the 11-digit rule that register() applies.
        userName = edit_username.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            txt_get_code.setText("发送验证码");
            txt_get_code.setClickable(true);
            return;
        } else {
            // The countdown starts before the request is sent, so it runs whether or not the
            // request succeeds.
            startTime();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", userName);
        // This local url shadows the field, and the separate listener keeps code replies out of
        // the signup handler above.
        String url = "http://api.example/index.php?r=api-user/guest/signup-send-captcha";
        sendNetRequest(url, params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i("==============获取验证码=================" + response);
                DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class,
                        response).fromJson();
                LogUtil.i("==============dataTemplant=================" + dataTemplant);
                if (dataTemplant != null) {
                    // Any code other than 200 shows the server's message instead of a fixed text.
                    if (dataTemplant.getError_code() == 200) {
                        showToast("验证码获取成功");
                    } else {
                        showToast(dataTemplant.getError_message());
                    }
                }
            }

            // On failure nothing happens; the link stays disabled until the countdown finishes.
            @Override
            public void onErrorResponse(String error, boolean showDialog) {

            }
        });
    }

    private void startTime() {
        // 60000 ms in total with a tick every 1000 ms gives about 60 updates of the link text.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    //倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * When the countdown ends, the link text is restored and the link can be pressed again.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            txt_get_code.setText("发送验证码");
            txt_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            txt_get_code.setClickable(false);
            // Integer division drops the fraction; 59400 ms left shows as 59 s.
            txt_get_code.setText("重发" + " （" + millisUntilFinished / 1000 + " s）");
        }
    }

}
