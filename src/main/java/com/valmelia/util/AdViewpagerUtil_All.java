package com.valmelia.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * 轮播图（全部样式）：与 AdViewpagerUtil_Card 相同的圆角卡片轮播，isRadius 为调用方给出的圆角样式
 */
public class AdViewpagerUtil_All extends AdViewpagerUtil_Card {

	public AdViewpagerUtil_All(Context context, ViewPager viewPager, LinearLayout dotlayout, int dotsize,
			int dotoffset, String[] imgurls, boolean isRadius) {
		super(context, viewPager, dotlayout, dotsize, dotoffset, imgurls);
	}
}
