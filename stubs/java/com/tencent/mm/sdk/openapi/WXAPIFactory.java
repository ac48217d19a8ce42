// Stand-in for the WeChat SDK's factory (WeChat pay is a service not rebuilt here). There is no
// WeChat to pay in, so a payment request is answered at once the way WeChat answers: it starts
// the app's <package>.wxapi.WXPayEntryActivity, which hands its intent to handleIntent, and
// handleIntent delivers the answer kept for that request: always errCode -2 (cancelled, unpaid).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** The answer to the last payment request, until the entry activity has taken it. */
    private static BaseResp pending;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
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
            // Only payment requests pass in this stub; the WeChat SDK's sendReq also sends shares
            // and logins.
            if (req.getType() != 5) {
                return false;
            }
            pending = new BaseResp(req.getType(), -2);
            String pkg = context.getPackageName();
            Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = pending;
            pending = null;
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
