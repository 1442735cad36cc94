package com.valmelia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 按主题色生成按钮背景
 */
public class MyDrawableUtils {

	/** 圆角按钮背景：按下时用 pressedColor，平时用 normalColor；radius 为圆角半径（像素） */
	public static Drawable getSelectorDrawable(int normalColor, int pressedColor, float radius) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, roundRect(pressedColor, radius));
		selector.addState(new int[]{}, roundRect(normalColor, radius));
		return selector;
	}

	/** 把图片资源染成 color，不影响该资源的其他使用处 */
	public static Drawable tintDrawable(Context context, int drawableRes, int color) {
		Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
		DrawableCompat.setTint(drawable, color);
		return drawable;
	}

	private static GradientDrawable roundRect(int color, float radius) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(radius);
		return shape;
	}
}
