package com.valmelia.news.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 屏幕密度换算
 */
public class MyDensityUtils {

	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 低密度屏（density 为 1）上把字号改为 sp */
	public static void setTextSiseIfDensityIs1(Context context, TextView textView, int sp) {
		if (context.getResources().getDisplayMetrics().density == 1f) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		}
	}
}
