package com.valmelia.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播页切换动画：绕 Y 轴旋转
 */
public class RotateYTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(p < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(p * 45f);
    }
}
