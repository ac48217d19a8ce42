// Stand-in for the Alipay SDK's PayTask (payment is a service not rebuilt here): no payment ever
// goes through. payV2 answers resultStatus 6001 (the user left without paying), unless a test
// has set another answer for the next payment with answerNext.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus of the next payV2 call (then back to 6001). */
    public static void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    /** Runs on the caller's (background) thread and returns resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        Map<String, String> out = new HashMap<>();
        out.put("resultStatus", status);
        out.put("result", "9000".equals(status) ? orderInfo : "");
        out.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return out;
    }
}
