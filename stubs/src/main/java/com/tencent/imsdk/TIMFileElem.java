/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): file element. */
package com.tencent.imsdk;

public class TIMFileElem extends TIMElem {
    private final String uuid = newUuid();
    private String path = "";
    private String fileName = "";

    public TIMElemType getType() {
        return TIMElemType.File;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void getToFile(String path, TIMCallBack callBack) {
        download(uuid, path, callBack);
    }

    @Override
    boolean upload() {
        return upload(uuid, path);
    }
}
