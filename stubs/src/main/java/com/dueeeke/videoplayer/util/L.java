/* Stand-in for dkplayer's log helper (not served; ijkplayer is native code). */
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    public static void d(String msg) {
        Log.d("DKPlayer", msg);
    }
}
