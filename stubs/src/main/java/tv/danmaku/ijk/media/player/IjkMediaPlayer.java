/* Stand-in for ijkplayer's IjkMediaPlayer (not served; native code): an android.media.MediaPlayer that takes ijkplayer's option calls. */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public class IjkMediaPlayer extends MediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** ijkplayer's ffmpeg options have no MediaPlayer counterpart: they are taken and have no effect. */
    public void setOption(int category, String name, long value) {
    }
}
