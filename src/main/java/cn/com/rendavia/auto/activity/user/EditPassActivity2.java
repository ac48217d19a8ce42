/*
 * Changes the password of a logged-in user, requiring the old password and the new one entered
 * twice. The old and new values are sent MD5-hashed. On success it returns RESULT_OK, which
 * SettingActivity answers with a forced logout. The response is parsed into a UserBean template.
 * If that parse yields null, the outcome is found by substring matches on the raw response
 * instead.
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
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MD5Utils;
import cn.com.rendavia.auto.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EditPassActivity2 extends ICBaseActivity implements View.OnClickListener {
	private Button btn_next;
	private EditText edit_password, edit_password_again, edit_password_old;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_edit_pass2);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_password_again = (EditText) findViewById(R.id.edit_password_again);
		edit_password_old = (EditText) findViewById(R.id.edit_password_old);
	}

	@Override
	protected void initTitleView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		img_right = (ImageView) findViewById(R.id.img_right);

		img_back.setOnClickListener(this);
		// The right icon is hidden and never gets a click listener here, unlike the back icon.
		img_right.setVisibility(View.INVISIBLE);
	}

	protected String url = "http://service.example/index.php?r=api-user/user/password";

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
	 * Unlike the reset screen, there is no minimum length check; only the blank checks on all
	 * three fields and the match check apply.
	 */
	private void register() {
		if (checkEditIsEmpty(edit_password_old)) {
			ToastUtils.showToast(EditPassActivity2.this, "原密码不能为空");
			return;
		}
		if (checkEditIsEmpty(edit_password)) {
			ToastUtils.showToast(EditPassActivity2.this, "密码不能为空");
			return;
		}
		if (checkEditIsEmpty(edit_password_again)) {
			ToastUtils.showToast(EditPassActivity2.this, "确认密码不能为空");
			return;
		}
		String old_password = edit_password_old.getText().toString();
		String password = edit_password.getText().toString();
		String password_again = edit_password_again.getText().toString();
		if (!password_again.equals(password)) {
			ToastUtils.showToast(EditPassActivity2.this, "两次密码不一致");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("old_password", MD5Utils.md5(old_password));
		params.put("password", MD5Utils.md5(password));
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
		LogUtil.i("================成功==============" + response);
		DataTemplant<UserBean> dataTemplant = new GsonUtils<UserBean>(UserBean.class, response).fromJson();
		LogUtil.i("================成功==============" + dataTemplant);
		// Every non-200 code shows the server's message, so 400 and the default case behave the
		// same.
		if (dataTemplant != null) {
			switch (dataTemplant.getError_code()) {
			case 200:
				setResult(RESULT_OK);
				finish();
				showToast("修改成功");
				break;
			case 400:
				showToast(dataTemplant.getError_message());
				LogUtil.i("================成功====getError_message==========" + dataTemplant.getError_message());
				break;
			default:
				showToast(dataTemplant.getError_message());
				LogUtil.i("================成功====getError_message==========" + dataTemplant.getError_message());
				break;
			}
		} else {
			LogUtil.i("================ ====else==========");
			// The fallback matches only quoted codes. For example, "error_code":"400" gives the
			// wrong-old-password toast, while an unquoted "error_code":200 matches neither pattern
			// and falls through to the retry toast, which also closes the screen.
			if (null != response && response.contains("error_code")) {
				LogUtil.i("================ ====error_code==========");
				if (response.contains("\"error_code\":\"200\"")) {
					setResult(RESULT_OK);
					finish();
					showToast("修改成功");
				} else if (response.contains("\"error_code\":\"400\"")) {
					showToast("原密码错误");
				} else if (response.contains("\"error_code\"")) {
					showToast("请稍后重试");
					finish();
				}
			} else {
				LogUtil.i("================没有====error_code==========");
			}
		}

	}

	@Override
	public void onErrorResponse(String error, boolean alert) {
		super.onErrorResponse(error, alert);
		LogUtil.i("error=" + error);

	}
}
