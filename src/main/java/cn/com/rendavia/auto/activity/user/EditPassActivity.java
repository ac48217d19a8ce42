/*
 * Sets a new password as the second step of a password reset. Both entries must be non-blank, at
 * least 6 characters long, and identical. The password is then sent MD5-hashed, under both the
 * password and confirm fields. On server code 200 the screen returns RESULT_OK to its caller; the
 * right title icon also returns RESULT_OK at once, without sending anything.
 */
package cn.com.rendavia.auto.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MD5Utils;
import cn.com.rendavia.auto.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EditPassActivity extends ICBaseActivity implements View.OnClickListener {
	private Button btn_next;
	private EditText edit_password, edit_password_again;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_edit_pass);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_password_again = (EditText) findViewById(R.id.edit_password_again);
	}

	/**
	 * Replaces the base title setup instead of extending it, binding only the back and right icons
	 * to this screen's onClick.
	 */
	@Override
	protected void initTitleView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		img_right = (ImageView) findViewById(R.id.img_right);

		img_back.setOnClickListener(this);
		img_right.setOnClickListener(this);
	}

	protected String url = "http://service.example/index.php?r=api-user/guest/reset-password-step-two";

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
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;

		}

	}

	/**
	 * The blank checks trim the input, but the length and match checks use the raw text. So "  abc
	 * " passes as 6 characters long, and leading or trailing spaces become part of the hashed
	 * password.
	 */
	private void register() {
		if (checkEditIsEmpty(edit_password)) {
			ToastUtils.showToast(EditPassActivity.this, "密码不能为空");
			return;
		}
		if (checkEditIsEmpty(edit_password_again)) {
			ToastUtils.showToast(EditPassActivity.this, "确认密码不能为空");
			return;
		}
		String password = edit_password.getText().toString();
		String password_again = edit_password_again.getText().toString();
		if (password != null && password.length() < 6) {
			ToastUtils.showToast(EditPassActivity.this, "密码长度为6-20");
			return;
		}
		if (!password_again.equals(password)) {
			ToastUtils.showToast(EditPassActivity.this, "两次密码不一致");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", MD5Utils.md5(password));
		// Equality was checked above, so hashing password for both fields sends the same value
		// twice.
		params.put("confirm_password", MD5Utils.md5(password));
		sendNetRequest(url, params, this);
	}

	public boolean checkEditIsEmpty(EditText edit) {
		String string = edit.getText().toString().trim();
		return TextUtils.isEmpty(string);
	}

	@Override
	public void onSuccessResponse(String response) {
		super.onSuccessResponse(response);
		LogUtil.i("=================注册成功==============" + response);
		DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class, response).fromJson();
		LogUtil.i("=================注册成功==============" + dataTemplant);
		if (dataTemplant != null) {
			// Only code 200 gets a reaction; any other code, or a null parse result, leaves the
			// screen open without a message.
			switch (dataTemplant.getError_code()) {
			case 200:
				setResult(RESULT_OK);
				finish();
				showToast("修改成功");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onErrorResponse(String error, boolean alert) {
		super.onErrorResponse(error, alert);
		LogUtil.i("error=" + error);

	}
}
