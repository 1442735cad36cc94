package com.valmelia.util;

import android.util.Log;

/**
 * The app's log: quiet unless a debug build or a test account switches it on.
 */
public class MyLog {
	private static final String TAG = "chiping";

	public static boolean isDebug = false;
	public static boolean allowI = false;

	public static void i(String msg) {
		if (isDebug && allowI) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void w(String msg) {
		if (isDebug) {
			Log.w(TAG, String.valueOf(msg));
		}
	}

	public static void v(String msg) {
		if (isDebug) {
			Log.v(TAG, String.valueOf(msg));
		}
	}
}
