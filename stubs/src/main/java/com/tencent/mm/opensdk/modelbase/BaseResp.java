/* Stand-in for the WeChat open SDK's response base (WeChat can't be had). */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
