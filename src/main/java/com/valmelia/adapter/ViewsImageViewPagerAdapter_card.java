package com.valmelia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 卡片式轮播图（AdViewpagerUtil_Card）的页面适配器，每页是一张卡片
 */
public class ViewsImageViewPagerAdapter_card extends PagerAdapter {

    private LinearLayout[] views;

    public ViewsImageViewPagerAdapter_card(Context context, LinearLayout[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
