package com.valmelia.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播页切换动画：以顶边为轴向下旋转
 */
public class RotateDownPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(0);
        page.setRotation(p * 15f);
    }
}
