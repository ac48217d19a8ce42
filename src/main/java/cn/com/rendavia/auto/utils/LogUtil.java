package cn.com.rendavia.auto.utils;

import android.util.Log;

/**
 * Debug log of the whole app under one tag.
 */
public class LogUtil {
    private static final String TAG = "auto";

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void v(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
