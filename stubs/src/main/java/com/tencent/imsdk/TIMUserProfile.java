/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): a user's profile; nothing in the app
   sets a nick or face, so both stay empty, as the SDK gives unset ones. */
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String nickName = "";
    private final String faceUrl = "";

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
