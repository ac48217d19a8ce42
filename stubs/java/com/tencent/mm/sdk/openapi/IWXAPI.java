// Stand-in for the WeChat SDK's API object (WeChat pay is a service not rebuilt here).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends a request to WeChat; its answer comes back later to the app's entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent that started the entry activity and calls the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
