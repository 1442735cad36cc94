/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): callback of an operation without a result. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
