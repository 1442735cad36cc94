package com.valmelia.news.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class MyToastUtils {

	public static void showShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
