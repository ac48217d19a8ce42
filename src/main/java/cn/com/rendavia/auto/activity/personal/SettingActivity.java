/*
 * Runs the personal settings screen, which offers a password change, a timed cache-clean notice,
 * feedback, and logout. Taps are routed through a single onClick switch on the view id. logout
 * posts the device's push registration id to the server and, on a recognised success, clears the
 * shared login state (App.user, NetUtils.sissionID and the stored password) and closes the screen.
 * A successful password change comes back through onActivityResult and triggers logout(true), so
 * that the user is sent on to the login screen.
 */
package cn.com.rendavia.auto.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.user.EditPassActivity2;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.utils.net.NetUtils;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends ICBaseActivity implements View.OnClickListener {
	/**
	 * Request code for the password screen; onActivityResult matches it to decide whether to force
	 * a logout.
	 */
	private final int REQUEST_EDIT_PASS = 2233;
	Button btn_logout;
	private View layout_password, layout_clean, layout_feedback;

	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("设置");
	}

	/**
	 * All four controls share this activity as their click listener, so each new clickable view
	 * needs its own case in onClick.
	 */
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_personal_setting);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
		layout_password = findViewById(R.id.layout_password);
		layout_password.setOnClickListener(this);
		layout_feedback = findViewById(R.id.layout_feedback);
		layout_feedback.setOnClickListener(this);
		layout_clean = findViewById(R.id.layout_clean);
		layout_clean.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_password:
			openActivityForResult(EditPassActivity2.class, REQUEST_EDIT_PASS);
			break;
		case R.id.layout_clean:
			mProgressDao.showProgress(mContext, "正在清理");

			// The clean action only shows a progress dialog for 2000 ms, then dismisses it and
			// shows a completion toast; nothing else is done in between.
			@SuppressLint("HandlerLeak")
			Handler handler1 = new Handler() {

			};
			// 延迟2秒
			handler1.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The isShowing check avoids dismissing a dialog the user has already closed
					// during the 2 s delay.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (null != mProgressDao && mProgressDao.isShowing()) {
								mProgressDao.dismissProgress(mContext);
							}
							showToast("清理完成");
						}
					});
				}
			}, 2000);
			break;
		case R.id.layout_feedback:
			openActivity(FeedBackActivity.class);
			break;
		case R.id.btn_logout:
			logout(false);
			break;
		default:
			break;
		}
	}

	/**
	 * toLogin is true only when a password change has just succeeded (see onActivityResult), so
	 * that case ends on the login screen instead of with a toast.
	 */
	private void logout(final boolean toLogin) {
		mProgressDao.showProgress(mContext);
		String url = "http://service.example/index.php?r=api-user/user/logout";
		Map<String, String> params = new HashMap<String, String>();
		params.put("push_id", JPushInterface.getRegistrationID(mContext.getApplicationContext())); // 推送注册ID
		sendNetRequest(url, params, new NetResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("=================退出登录成功==============");
				LogUtil.i("=================退出登录成功==============");
				LogUtil.i("=================退出登录成功==============");
				LogUtil.i("=================退出登录成功==============");
				if (null != mProgressDao && mProgressDao.isShowing()) {
					mProgressDao.dismissProgress(mContext);
				}
				// This raw substring test runs before any parsing and matches only the quoted code
				// "901". For example, {"error_code":"901"} counts as logged out and clears the
				// session, but unlike case 200 it never opens LoginActivity, even when toLogin is
				// true.
				if (null != response && response.contains("\"error_code\":\"901\"")) {
					showToast("退出登录成功");
					// finish() only schedules the close, so the state-clearing lines after it
					// still run within this callback.
					finish();
					App.user = null;
					NetUtils.sissionID = "";
					PreferencesUtils.setPreferences(mContext, "password", "");
				} else {
					LogUtil.i("=================response==============" + response);
					DataTemplant<Object> dataTemplant = new GsonUtils<Object>(Object.class, response).fromLogin();
					if (dataTemplant != null) {
						// Only codes 200 and 902 are handled; any other code, or a null parse
						// result, leaves the screen open and the session untouched.
						switch (dataTemplant.getError_code()) {
						case 200:// 退出登录成功
							finish();
							App.user = null;
							NetUtils.sissionID = "";
							PreferencesUtils.setPreferences(mContext, "password", "");
							if (toLogin) {
								openActivity(LoginActivity.class);
							} else {
								showToast("退出登录成功");
							}
							break;
						case 902:// 退出登录失败
							showToast("" + dataTemplant.getError_message());
							break;

						}
					}
				}

			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				// On a network error the session is kept and nothing is shown beyond dismissing
				// the dialog.
				if (null != mProgressDao && mProgressDao.isShowing()) {
					mProgressDao.dismissProgress(mContext);
				}
				LogUtil.i("error=" + error);
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("requestCode========" + requestCode);
		LogUtil.i("resultCode========" + resultCode);
		LogUtil.i("data========" + data);

		// A cancelled or failed password change (any result other than RESULT_OK) leaves the user
		// logged in.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_EDIT_PASS:
				logout(true);
				break;
			default:
				break;
			}
		}
	}
}
