/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): one picture of an image element,
   downloaded from the stored upload. */
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType type;
    private final String uuid = TIMElem.newUuid();
    private final String path;

    TIMImage(TIMImageType type, String path) {
        this.type = type;
        this.path = path;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void getImage(String path, TIMCallBack callBack) {
        TIMElem.download(uuid, path, callBack);
    }

    boolean upload() {
        return TIMElem.upload(uuid, path);
    }
}
