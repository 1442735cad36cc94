/* Stand-in for dkplayer's IjkPlayer (not served; ijkplayer is native code): makes the IjkMediaPlayer (an android.media.MediaPlayer) that IjkVideoView plays with, after setOptions(). */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer {
    protected IjkMediaPlayer mMediaPlayer;

    public IjkPlayer(Context context) {
    }

    /** Subclasses set the player's options here. */
    public void setOptions() {
    }

    MediaPlayer createPlayer() {
        mMediaPlayer = new IjkMediaPlayer();
        setOptions();
        return mMediaPlayer;
    }
}
