/* Stand-in for dkplayer's ProgressManagerImpl (not served; ijkplayer is native code): remembers each URL's play position while the app runs, so a video goes on where it stopped. */
package com.dueeeke.videoplayer.util;

import java.util.HashMap;
import java.util.Map;

public class ProgressManagerImpl {
    private static final Map<String, Long> POSITIONS = new HashMap<>();

    public void saveProgress(String url, long progress) {
        POSITIONS.put(url, progress);
    }

    public long getSavedProgress(String url) {
        Long progress = POSITIONS.get(url);
        return progress != null ? progress : 0;
    }
}
