// Stand-in for the WeChat SDK's factory (WeChat pay is a service not rebuilt here). There is no
// WeChat to pay in, so a payment request is answered at once the way WeChat answers: it starts
// the app's <package>.wxapi.WXPayEntryActivity with the result in the intent, which the activity
// hands to handleIntent. The result is always errCode -2 (cancelled, unpaid), unless a test has
// set another answer for the next payment with answerNextPay.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    static final String EXTRA_TYPE = "wx_resp_type";
    static final String EXTRA_ERR_CODE = "wx_resp_err_code";
    private static volatile Integer nextErrCode;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    /** For tests only: the errCode of the next payment's answer (then back to -2). */
    public static void answerNextPay(int errCode) {
        nextErrCode = errCode;
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req.getType() != 5) {
                return false;
            }
            int errCode = nextErrCode == null ? -2 : nextErrCode;
            nextErrCode = null;
            String pkg = context.getPackageName();
            Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_ERR_CODE, errCode);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, -2)));
            return true;
        }
    }
}
