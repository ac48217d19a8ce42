/*
 * Lets a user reset a password by phone: a captcha is requested for the entered number, then the
 * number and captcha are posted, and a success code opens EditPassActivity for a result. Taps
 * arrive in onClick, which routes to getCode or to register. getCode sends the captcha request and
 * starts a 60-second TimeCount that locks the resend label. register sends the verification post,
 * whose reply is handled by onSuccessResponse. When the edit screen returns RESULT_OK under
 * REQUEST_EDIT_PASS, this screen also closes.
 */
package cn.com.rendavia.auto.activity.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class FindPassActivity extends ICBaseActivity implements View.OnClickListener {

	protected TextView txt_get_code;

	private Button btn_next;
	private EditText edit_username;
	private EditText edit_message;
	/**
	 * Request code passed to openActivityForResult; onActivityResult matches the same value as a
	 * literal 233, so both must change together.
	 */
	private final int REQUEST_EDIT_PASS = 233;


	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_find_pass_mobile);

		txt_get_code = (TextView) findViewById(R.id.txt_get_code);
		txt_get_code.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		edit_message = (EditText) findViewById(R.id.edit_message);
		edit_username = (EditText) findViewById(R.id.edit_username);
	}

	@Override
	protected void initTitleView() {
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
			case R.id.btn_next:
				register();
				break;
			case R.id.img_right:
				// -1 is Android's RESULT_OK, so the caller receives a successful result.
				setResult(-1);//返回上一页面
				finish();//销毁当前页
				break;
			case R.id.txt_get_code:
				// The label is locked and set before getCode runs; getCode restores it only when
				// the phone field is empty, otherwise TimeCount takes over the text.
				txt_get_code.setClickable(false);
				txt_get_code.setText("60");
				getCode();
				break;
		}
	}

	/**
	 * 找回密码
	 */
	private void register() {
		LogUtil.i("================发送验证码==============");
		// Both fields are checked after trimming, so input of only spaces counts as empty and no
		// request is sent.
		if (checkEditIsEmpty(edit_username)) {
			ToastUtils.showToast(this, "手机号不能为空");
		} else if (checkEditIsEmpty(edit_message)) {
			ToastUtils.showToast(this, "验证码不能为空");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", edit_username.getText().toString());//用户电话
			params.put("phone_captcha", edit_message.getText().toString());//验证码
			// Passing this makes this activity's onSuccessResponse and onErrorResponse handle the
			// reply.
			sendNetRequest(url, params, this);
		}
	}


	/**
	 * 判断控件是否为空
	 *
	 * @param editText
	 * @return 若为空，返回true;反之，返回false
	 */
	public boolean checkEditIsEmpty(EditText editText) {
		return TextUtils.isEmpty(editText.getText().toString().trim());
	}

	/**
	 * Set when the instance is built, so it already holds its value before any click can reach
	 * register.
	 */
	protected String url = "http://api.example/index.php?r=api-user/guest/reset-password-step-one";

	@Override
	public void onSuccessResponse(String response) {
		super.onSuccessResponse(response);
		LogUtil.i("=================成功==============" + response);
		DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class,
				response).fromJson();
		// A reply that fails to parse, or any error code not listed below, shows nothing and
		// leaves the user on this screen.
		if (dataTemplant != null) {
			switch (dataTemplant.getError_code()) {
				case 200:
					//请求成功，跳转到修改密码界面
					openActivityForResult(EditPassActivity.class, REQUEST_EDIT_PASS);
					break;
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
				case 605://手机号不存在
					showToast("手机号码不存在");
					break;
			}
		}
	}


	@Override
	public void onErrorResponse(String error, boolean showDialog) {
		super.onErrorResponse(error, showDialog);
		LogUtil.i("error=" + error);
	}

	private TimeCount time;
	protected String userName;

	public void getCode() {
		userName = edit_username.getText().toString();
		// Unlike checkEditIsEmpty, this check does not trim; an empty field resets the label that
		// onClick changed and sends nothing.
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
			txt_get_code.setText("发送验证码");
			txt_get_code.setClickable(true);
			return;
		} else {
			// The countdown starts before the request is sent and keeps running whatever the
			// reply, since the error callback below does nothing.
			startTime();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", userName);
		String url = "http://api.example/index.php?r=api-user/guest/reset-password-send-captcha";
		sendNetRequest(url, params, new NetResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("==============获取验证码=================" + response);
				DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class,
						response).fromJson();
				LogUtil.i("==============dataTemplant=================" + dataTemplant);
				if (dataTemplant != null) {
					if (dataTemplant.getError_code() == 200) {
						showToast("验证码获取成功");
					} else {
						// Any non-200 code shows the server's own message rather than a fixed
						// text.
						showToast(dataTemplant.getError_message());
					}
				}
			}

			@Override
			public void onErrorResponse(String error, boolean showDialog) {

			}
		});
	}

	private void startTime() {
		// 60000 ms in total with a tick every 1000 ms, matching the 60 that onClick first puts on
		// the label.
		time = new TimeCount(60000, 1000);
		time.start();
	}

	//倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
			txt_get_code.setText("发送验证码");
			txt_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			txt_get_code.setClickable(false);
			// Integer division truncates: with 59,400 ms left the label reads 59 s.
			txt_get_code.setText("重发" + " （" + millisUntilFinished / 1000 + " s）");
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("requestCode========" + requestCode);
		LogUtil.i("resultCode========" + resultCode);
		LogUtil.i("data========" + data);
		// Only RESULT_OK closes this screen; any other result code leaves it open so the user can
		// try again.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 233:
					finish();
					break;
			}
		}
	}
}
