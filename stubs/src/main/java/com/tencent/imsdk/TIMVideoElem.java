/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): video element (snapshot + video). */
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private final TIMSnapshot snapshot = new TIMSnapshot();
    private final TIMVideo video = new TIMVideo();

    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    public void setSnapshotPath(String path) {
        snapshot.path = path;
    }

    public void setVideoPath(String path) {
        video.path = path;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    @Override
    boolean upload() {
        return snapshot.upload() && video.upload();
    }
}
