/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): voice element. */
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private final String uuid = newUuid();
    private String path = "";
    private long duration;

    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void getSoundToFile(String path, TIMCallBack callBack) {
        download(uuid, path, callBack);
    }

    @Override
    boolean upload() {
        return upload(uuid, path);
    }
}
