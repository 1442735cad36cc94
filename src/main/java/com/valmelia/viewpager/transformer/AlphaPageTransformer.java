package com.valmelia.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播页切换动画：两侧页面半透明
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setAlpha(0.5f + (1 - Math.abs(p)) * 0.5f);
    }
}
