// Stand-in for the JPush SDK (push notifications): the service cannot be had here. It keeps the
// calls the app makes and registers nobody, so the registration id is always empty.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The intent extra that carries a notification's custom JSON. */
    public static final String EXTRA_EXTRA = "push_extra";

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing here, while the real SDK starts JPush's push service and registration.
     */
    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
