/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): video file of a video element. */
package com.tencent.imsdk;

public class TIMVideo {
    private final String uuid = TIMElem.newUuid();
    String path;

    public String getUuid() {
        return uuid;
    }

    public void getVideo(String path, TIMCallBack callBack) {
        TIMElem.download(uuid, path, callBack);
    }

    boolean upload() {
        return TIMElem.upload(uuid, path);
    }
}
