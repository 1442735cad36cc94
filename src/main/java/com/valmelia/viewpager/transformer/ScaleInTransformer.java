package com.valmelia.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播页切换动画：两侧页面缩小
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        float scale = 0.85f + (1 - Math.abs(p)) * 0.15f;
        page.setPivotX(p < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
