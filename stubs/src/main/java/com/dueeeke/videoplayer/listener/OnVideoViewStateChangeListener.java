/* Stand-in for dkplayer's state listener (not served; ijkplayer is native code); the stand-in view has no full screen, so only play states are reported. */
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
