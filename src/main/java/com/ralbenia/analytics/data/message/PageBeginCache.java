/*
 * Remembers when each page began, keyed by page id, so that a later page-end can pair with it.
 * Every access holds a lock on the class. At most 100 entries are kept, and a begin beyond that is
 * dropped.
 */
package com.ralbenia.analytics.data.message;

import com.ralbenia.common.Common;
import com.ralbenia.common.ConsoleLog;

import java.util.HashMap;
import java.util.Map;

public class PageBeginCache {
	private static final int MAX_PAGECACHE_NUM = 100;
	private static final Map<String, Long> pageCache = new HashMap<String, Long>();

	public static void clear() {
		synchronized (PageBeginCache.class) {
			PageBeginCache.pageCache.clear();
		}
	}

	public static void saveStartTime(String pageId) {
		synchronized (PageBeginCache.class) {
			// Below the limit, saving an existing id overwrites its time; at the limit even an
			// existing id is not updated.
			if (PageBeginCache.pageCache.size() < MAX_PAGECACHE_NUM) {
				PageBeginCache.pageCache.put(pageId, Common. currentTime());
			} else {
				ConsoleLog.debug("saveStartTime(): page cache is full");
			}
		}
	}

	/**
	 * Returns null when no begin was recorded; otherwise removes the entry, so each begin pairs
	 * with exactly one end.
	 */
	public static Long popStartTime(String pageId) {
		synchronized (PageBeginCache.class) {
			Long startTime = PageBeginCache.pageCache.get(pageId);

			if (startTime != null) {
				PageBeginCache.pageCache.remove(pageId);
			} else {
				ConsoleLog.debug("getStartTime(): page cache no pageId="
						+ pageId);
			}

			return startTime;
		}
	}
}
