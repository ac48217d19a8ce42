package cn.com.rendavia.auto.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (login, search history, first run) in one preferences file.
 */
public class PreferencesUtils {
    private static final String NAME = "auto";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferences(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static void setPreferences(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPreferences(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void setPreferences(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
