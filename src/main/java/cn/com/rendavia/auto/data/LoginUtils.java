/*
 * Re-logs in using credentials kept in preferences. login posts them only when both are non-empty,
 * with the password MD5-hashed and the push registration ID added. The asynchronous callback
 * parses the reply and, on a success code with user data, sets the shared App.user and writes
 * credentials plus per-user profile entries back to preferences. Other outcomes are only logged or
 * ignored, leaving App.user unchanged.
 */
package cn.com.rendavia.auto.data;

import android.content.Context;
import android.text.TextUtils;

import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MD5Utils;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.utils.net.NetUtils;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {

	/**
	 * 自动登录
	 *
	 */
	public static void login(final Context mContext) {
		final String username = PreferencesUtils.getPreferences(mContext, "username");
		final String password = PreferencesUtils.getPreferences(mContext, "password");
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			// Only the hash is sent; preferences keep the unhashed value, which the success path
			// writes back unchanged.
			params.put("password", MD5Utils.md5(password));
			params.put("push_id", JPushInterface.getRegistrationID(mContext.getApplicationContext()));
			NetUtils.sendRequest(mContext, "https://api.example/index.php?r=api-user/guest/login", params,
					new NetResponseListener() {
						@Override
						public void onSuccessResponse(String info) {
							LogUtil.i("=================登录成功==============");
							LogUtil.i("=================登录成功==============");
							LogUtil.i("=================登录成功==============");
							LogUtil.i("=================登录成功==============" +info);
							GsonUtils<UserBean> demoGsonUtils = new GsonUtils<UserBean>(UserBean.class, info);
							DataTemplant<UserBean> dataTemplant = demoGsonUtils.fromLogin();
							// A null parse result skips everything, as does any error code other
							// than SUCCESS, since the switch has no other case.
							if (dataTemplant != null) {
								switch (dataTemplant.getError_code()) {
									case ERROR_CODE.SUCCESS:
										LogUtil.i("=================登录成功==============");
										App.user = dataTemplant.getData();
										if (App.user != null) {
											PreferencesUtils.setPreferences(mContext, "username", username);
											PreferencesUtils.setPreferences(mContext, "password", password);
											// The username doubles as the user ID and prefixes the
											// nick and avatar keys, so a username of "u1" yields
											// "u1nick" and "u1avatar".
											String user_id = App.user.getUsername();
											PreferencesUtils.setPreferences(mContext, "user_id", user_id);
											PreferencesUtils.setPreferences(mContext, user_id + "nick",
													App.user.getNickname());
											PreferencesUtils.setPreferences(mContext, user_id + "avatar",
													App.user.getPortrait());
										}
										break;
								}
							}

						}

						@Override
						public void onErrorResponse(String msg, boolean ifSessionTimeOut) {

							LogUtil.i("error="+msg);

						}
					});
		}
	}
}
