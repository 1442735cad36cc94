/*
 * Decides whether a resume continues the current session, from how long ago the last pause was
 * recorded. onPause stamps the time, and onResume reports a new session only when that stamp
 * exists and more than MAX_PUASE_TIME has passed since it.
 */
package com.ralbenia.analytics.data.message;

import com.ralbenia.common.Common;

/**
 * 
 * 会话 <br>
 *
 */
public class Session {
	private static final Long MAX_PUASE_TIME = 30L;
	private static Long sessionPauseTime = null;

	public Session() {

	}

	/**
	 * 重新开启
	 */
	public static boolean onResume() {
		boolean isNew = false;

		// Compared in the units of Common.currentTime; for example, a pause at 100 and a resume at
		// 131 gives 31 > 30, a new session, while a resume at 130 continues it.
		if ((sessionPauseTime != null)
				&& ((Common. currentTime() - sessionPauseTime) > MAX_PUASE_TIME)) {
			isNew = true;
		}

		// Cleared on every resume, so a second resume without a pause in between never starts a
		// new session.
		sessionPauseTime = null;

		return isNew;
	}

	public static void onPause() {
		sessionPauseTime = Common. currentTime();
	}

	public static String newSessionId() {
		return  Common.getUUID();
	}
}
