package com.valmelia.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmelia.view.MyRoundImageView;

/**
 * 轮播图（全部样式）：与 AdViewpagerUtil_Card 相同的卡片轮播，isRadius 为调用方给出的圆角样式，为 false 时图片是直角
 */
public class AdViewpagerUtil_All extends AdViewpagerUtil_Card {
	private final boolean isRadius;

	public AdViewpagerUtil_All(Context context, ViewPager viewPager, LinearLayout dotlayout, int dotsize,
			int dotoffset, String[] imgurls, boolean isRadius) {
		super(context, viewPager, dotlayout, dotsize, dotoffset, imgurls);
		this.isRadius = isRadius;
	}

	@Override
	public void load_img(String img_url, ImageView imageView) {
		if (!isRadius) {
			((MyRoundImageView) imageView).setType(2);
		}
		super.load_img(img_url, imageView);
	}
}
