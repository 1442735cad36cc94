/* Stand-in for the Qiniu player's PLVideoTextureView (not served; native player): plays its path with
 * android.media.MediaPlayer (no picture is drawn) reports whether it plays and stops. */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PLVideoTextureView extends FrameLayout {
    private MediaPlayer player;
    private String path;
    private boolean playing;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    /** prepares the path on the first start, then plays; playing ends with the stream */
    public void start() {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(path);
                player.setOnPreparedListener(mp -> {
                    mp.start();
                    playing = true;
                });
                player.setOnCompletionListener(mp -> playing = false);
                player.prepareAsync();
            } else {
                player.start();
                playing = true;
            }
        } catch (Exception e) {
            playing = false;
        }
    }

    public void pause() {
        if (player != null && playing) {
            player.pause();
            playing = false;
        }
    }

    /** stops and releases the player; the next start prepares the path again */
    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
