// Stand-in for the WeChat SDK's request base class (WeChat pay is a service not rebuilt here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The kind of request; 5 is a payment. */
    public abstract int getType();
}
