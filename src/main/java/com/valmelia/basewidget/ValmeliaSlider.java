package com.valmelia.basewidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.util.AdViewpagerUtil_All;
import com.valmelia.util.AdViewpagerUtil_Card;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.viewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;

/**
 * “我的”页面的轮播图：default 平铺轮播，card 卡片轮播（radius 为 2 时圆角），card_gallery 两侧露出的画廊轮播
 */
public class ValmeliaSlider {

    public static void CreateSlider_default(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int radius) {
        create(lineLayout, id, mcontext, arrayList, screenWidth, leftWidth, topWidth, radius, false);
    }

    public static void CreateSlider_card(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int radius) {
        create(lineLayout, id, mcontext, arrayList, screenWidth, leftWidth, topWidth, radius, false);
    }

    public static void CreateSlider_card_gallery(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int radius) {
        create(lineLayout, id, mcontext, arrayList, screenWidth, leftWidth, topWidth, radius, true);
    }

    private static void create(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int radius, boolean gallery) {
        final ArrayList<BaseUiItemInfo> items = arrayList.get(id).getCategoryInfo();
        if (items == null || items.size() == 0) {
            return;
        }
        String[] img_str = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            img_str[i] = items.get(i).getThumb();
        }
        RelativeLayout layout = new RelativeLayout(mcontext);
        ViewPager viewPager = new ViewPager(mcontext);
        layout.addView(viewPager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        LinearLayout lin_dots = new LinearLayout(mcontext);
        RelativeLayout.LayoutParams dp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dp.setMargins(0, 0, 0, 10);
        layout.addView(lin_dots, dp);
        if (gallery) {
            layout.setClipChildren(false);
            viewPager.setClipChildren(false);
            viewPager.setPageMargin(leftWidth);
            viewPager.setPageTransformer(true, new ScaleInTransformer());
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth - 2 * leftWidth) / 2);
        int side = gallery ? leftWidth * 4 : leftWidth;
        lp.setMargins(side, topWidth, side, 0);
        lineLayout.addView(layout, lp);
        AdViewpagerUtil_All adViewpager = new AdViewpagerUtil_All(mcontext, viewPager, lin_dots, 5, 0, img_str, radius == 2);
        adViewpager.initVps();
        adViewpager.setOnAdItemClickListener(new AdViewpagerUtil_Card.OnAdItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JumpInterfaceUtil.setData(mcontext, items.get(position).getUrl(), null, null);
            }
        });
    }
}
