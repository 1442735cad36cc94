/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): plays a voice file with MediaPlayer. */
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void playRecord(String path, final AudioPlayCallback callback) {
        stopPlayRecord();
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            stopPlayRecord();
            callback.playComplete();
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            TUIKitLog.e("AudioPlayer", "play " + path + " failed: " + e);
            stopPlayRecord();
            callback.playComplete();
        }
    }

    public void stopPlayRecord() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public interface AudioPlayCallback {
        void playComplete();
    }
}
