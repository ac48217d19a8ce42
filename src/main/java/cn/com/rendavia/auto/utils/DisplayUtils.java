package cn.com.rendavia.auto.utils;

import android.content.res.Resources;

public class DisplayUtils {

    public static int dp2Px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
