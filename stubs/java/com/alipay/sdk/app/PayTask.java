// Stand-in for the Alipay SDK's PayTask (payment is a service not rebuilt here): no payment ever
// goes through, so payV2 answers resultStatus 6001 (the user left without paying).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs on the caller's (background) thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> out = new HashMap<>();
        out.put("resultStatus", "6001");
        out.put("result", "");
        return out;
    }
}
