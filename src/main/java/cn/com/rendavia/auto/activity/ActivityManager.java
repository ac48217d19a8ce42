/*
 * Keeps one static, process-wide list of base activities so they can be counted, added, removed
 * and all finished together. finish() calls finish on each listed activity that is not already
 * finishing and does not itself change the list.
 */
package cn.com.rendavia.auto.activity;

import java.util.ArrayList;
import java.util.List;

/** 活动栈管理类 */
public class ActivityManager {

	public static List<ICBaseActivity> list = new ArrayList<ICBaseActivity>();

	/** 获取当前活动栈中活动数 */
	public static int getActivitySize() {
		return list.size();
	}

	/** 将activity加入栈 */
	public static void addActivity(ICBaseActivity activity) {
		list.add(activity);
	}

	/** 将activity从栈中移除 */
	public static void removeActivity(ICBaseActivity activity) {
		list.remove(activity);
	}

	/** 结束所有activity */
	public static void finish() {
		for (ICBaseActivity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

}
