/*
 * Splash screen that asks the server for the latest app version, then, after a fixed delay, moves
 * on to either the main screen or the user guide. The reply arrives in handlerResponse or
 * onErrorResponse. Every outcome ends in openMain: a failed request, a missing payload, no newer
 * version, or either dialog button. Only the confirm button changes versionCode and versionUrl
 * before moving on, so the next screen gets the server's values in that case and the defaults
 * otherwise.
 */
package cn.com.rendavia.auto.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.VersionBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.appmanager.AppManager;
import cn.com.rendavia.auto.widget.dialog.AlertDialog;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends ICBaseActivity {
	/**
	 * Defaults forwarded as extras when no update is accepted; they are overwritten only in the
	 * confirm handler of the dialog.
	 */
	int versionCode = 1;
	String versionUrl = "";

	protected void initView() {
		super.initView();
		LogUtil.i("=======================WelcomeActivity=======initView=======创建时间==");

		setContentView(R.layout.activity_welcome);
		getVersion();
	}

	void openMain() {
		// Waits 2000 ms before leaving, so the splash layout stays visible even when the reply
		// comes back at once; the inner runOnUiThread keeps the screen switch on the UI thread.
		new Handler() {

		}.postDelayed(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A true "userGuide" flag goes to the main screen, while false or a
						// never-stored flag shows the guide first; both targets get the same two
						// extras and this activity finishes so Back does not return here.
						boolean guideInit = PreferencesUtils.getBooleanPreferences(mContext, "userGuide");
						if (guideInit) {
							Intent intent = new Intent(mContext, MainActivity.class);
							intent.putExtra("versionUrl", versionUrl);
							intent.putExtra("versionCode", versionCode);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(mContext, UserGuideActivity.class);
							intent.putExtra("versionUrl", versionUrl);
							intent.putExtra("versionCode", versionCode);
							startActivity(intent);
							finish();
						}
					}
				});
			}
		}, 2000L);

	}

	public void getVersion() {
		Map<String, String> params = new HashMap<>();
		// This activity is passed as the listener, so the reply comes back to handlerResponse or
		// onErrorResponse below.
		sendNetRequest("http://app.example/index.php?r=api-version", params, this);
	}

	public void handlerResponse(String response) {
		DataTemplant<VersionBean> dataTemplant = new GsonUtils<VersionBean>(VersionBean.class, response).testFromJson();
		LogUtil.i("response==" + response);
		if (dataTemplant == null || dataTemplant.getData() == null) {
			openMain();
		} else {
			VersionBean versionBean = dataTemplant.getData();
			int myVersion = AppManager.getVersionCode(mContext);
			LogUtil.i("==========myVersion=========" + myVersion);
			// Example: installed code 5 and server code 6 shows the update dialog; a server code
			// of 5 or lower goes straight on.
			if (versionBean.getVersion_code_android() > myVersion) {
				showVersionDialog(versionBean.getVersion_code_android(), versionBean.getContent(), versionBean.getAndroid_url());
			} else {
				openMain();
			}
		}
	}

	private void showVersionDialog(final int code, String msg, final String url) {
		AlertDialog alertDialog = new AlertDialog(this).builder();
		// Not cancelable, so the user must press one of the two buttons, and each of them leads on
		// to openMain.
		alertDialog.setCancelable(false);
		alertDialog.setTitle("发现新版本").setMsg(msg).setPositiveButton("确认更新", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				versionCode = code;
				versionUrl = url;
				openMain();
			}
		}).setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openMain();
			}
		}).show();
	}

	@Override
	public void onErrorResponse(String statusCode, boolean isConnect) {
		super.onErrorResponse(statusCode, isConnect);
		// A network failure must not leave the user stuck on the splash, so it continues with the
		// default version values.
		openMain();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the JPush SDK, paired with the onPause call below.
		JPushInterface.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);
	}

}
