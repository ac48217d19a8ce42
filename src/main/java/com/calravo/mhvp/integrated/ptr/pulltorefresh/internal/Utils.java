/*
 * Holds a log tag and a static method taking deprecated and replacement names.
 */
package com.calravo.mhvp.integrated.ptr.pulltorefresh.internal;

public class Utils {

	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {
	}

}
