/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): result callback of a TUIKit operation. */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
