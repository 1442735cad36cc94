package com.ralbenia.common;

import android.util.Log;

/**
 * SDK 的控制台日志
 */
public class ConsoleLog {
	private static final String TAG = "allyes_sdk";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
