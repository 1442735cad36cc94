/* Stand-in for dkplayer's VideoViewManager (not served; ijkplayer is native code): the video views added to it play one at a time. */
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private IjkVideoView current;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    void setCurrentVideoPlayer(IjkVideoView videoView) {
        if (current != null && current != videoView) {
            current.release();
        }
        current = videoView;
    }

    void forget(IjkVideoView videoView) {
        if (current == videoView) {
            current = null;
        }
    }

    public void releaseVideoPlayer() {
        if (current != null) {
            current.release();
        }
    }
}
