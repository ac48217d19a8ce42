// Stand-in for the Baidu map SDK's initialiser: the map service is not rebuilt here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing, so a MapView works here without this call, unlike the real SDK, which needs it
     * first.
     */
    public static void initialize(Context context) {
    }
}
