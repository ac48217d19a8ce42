// Stand-in for the WeChat SDK's response base class (WeChat pay is a service not rebuilt here):
// what WeChat hands back to the app's entry activity. errCode 0 paid, -1 failed, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    /** The kind of request this answers; 5 is a payment. */
    public int getType() {
        return type;
    }
}
