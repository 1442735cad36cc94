/*
 * Builds an image carousel with an optional title bar and leaves the paging and image loading to
 * AdViewpagerUtil_All. CreateSlider_all sizes a RelativeLayout from the screen width and places a
 * ViewPager in it with an optional page transformer and side margins. It then lays a bottom bar
 * over the pager, holding a title TextView and a dot row. The bean's items are copied into
 * parallel image, title and url strings. The images go to AdViewpagerUtil_All, and its click and
 * page listeners look up by index the url to open and the title to show.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.util.AdViewpagerUtil_All;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.viewpager.transformer.AlphaPageTransformer;
import com.valmelia.viewpager.transformer.RotateDownPageTransformer;
import com.valmelia.viewpager.transformer.RotateUpPageTransformer;
import com.valmelia.viewpager.transformer.RotateYTransformer;
import com.valmelia.viewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class ValmeliaSlider_NewFirst {
    public static void CreateSlider_all(final LinearLayout lineLayout, final Context mcontext, final shouyebean arrayList, int screenWidth, int leftWidth, int topWidth, int style, double scale, double horizontalScale, final int horizontalSpacing, boolean isRadius, String isShowTextStr, double showTitleBgOpacity, String fontColor) {
        RelativeLayout relativeLayout = new RelativeLayout(mcontext);
        // A non-positive scale falls back to half the screen width, e.g. a 1080 px wide screen
        // gives a 540 px tall carousel.
        if (scale <= 0) {
            scale = 0.5;
        }
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (screenWidth * scale));
        relativeLayout.setLayoutParams(params2);
        relativeLayout.setPadding(0, 0, 0, 0);
        lineLayout.addView(relativeLayout);
        ViewPager viewPager = new ViewPager(mcontext);
        RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // A negative horizontalScale is clamped to 0. The pager is inset by screenWidth *
        // horizontalScale on each side, e.g. 0.1 on 1080 px gives 108 px.
        if (horizontalScale <= 0) {
            horizontalScale = 0;
        }
        params_vp.setMargins((int) (screenWidth * horizontalScale), 0, (int) (screenWidth * horizontalScale), 0);
        viewPager.setLayoutParams(params_vp);
        // style 0, and any value outside 1–5, leaves the default page transition.
        if (style == 0) {

        } else if (style == 1) {
            viewPager.setPageTransformer(true, new ScaleInTransformer());
        } else if (style == 2) {
            viewPager.setPageTransformer(true, new RotateYTransformer());
        } else if (style == 3) {
            viewPager.setPageTransformer(true, new RotateUpPageTransformer());
        } else if (style == 4) {
            viewPager.setPageTransformer(true, new RotateDownPageTransformer());
        } else if (style == 5) {
            viewPager.setPageTransformer(true, new AlphaPageTransformer());
        }
        // Turning off child clipping on both the container and the pager lets neighbouring pages
        // draw into the side margins.
        relativeLayout.setClipChildren(false);
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(horizontalSpacing);
        // The limit of 4 is lowered to 2 further down once there are three or more images.
        viewPager.setOffscreenPageLimit(4);
        relativeLayout.addView(viewPager);
        RelativeLayout Rel = new RelativeLayout(mcontext);
        // The title bar is 80 px high and pinned to the bottom of the carousel, over the pager.
        RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 80);
        params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_line.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(Rel, params_line);
        // Opacity is a fraction of full black, e.g. 0.5 gives alpha 127. Zero or below leaves the
        // bar with no background.
        if (showTitleBgOpacity <= 0) {

        } else {
            Rel.setBackgroundColor(Color.BLACK);
            Rel.getBackground().setAlpha((int) (255 * showTitleBgOpacity));
        }

        // "1" forces the bar on and "2" forces it off. Any other value shows the bar only for a
        // plain full-width pager, meaning style 0 with no side margin.
        if (isShowTextStr.equals("1")) {
            Rel.setVisibility(View.VISIBLE);
        } else if (isShowTextStr.equals("2")) {
            Rel.setVisibility(View.GONE);
        } else if (style == 0 && horizontalScale == 0) {
            Rel.setVisibility(View.VISIBLE);
        } else {
            Rel.setVisibility(View.GONE);
        }
        final TextView tx = new TextView(mcontext);
        // With no font colour the title is white with a black shadow. The same look is the
        // fallback when ColorStrToIntUtil throws.
        if (TextUtils.isEmpty(fontColor)) {
            tx.setShadowLayer(1, 3, 3, Color.BLACK);
            tx.setTextColor(Color.WHITE);
        } else {
            try {
                tx.setTextColor(ColorStrToIntUtil.Str2Int(fontColor));
            } catch (Exception e) {
                tx.setShadowLayer(1, 3, 3, Color.BLACK);
                tx.setTextColor(Color.WHITE);
            }
        }
        tx.setMaxLines(1);
        tx.setPadding(20, 0, 0, 0);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        params6.setMargins(leftWidth, 0, 10, 0);
        Rel.addView(tx, params6);
        RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
        Rel.addView(relativeLayout2, params_rela);
        final LinearLayout lin_dots = new LinearLayout(mcontext);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.setMargins(leftWidth, 30, 30, 0);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout2.addView(lin_dots, params4);
        // Image, title and url are kept in parallel by item index. String concatenation turns a
        // null field into the text "null".
        final String[] img_str = new String[arrayList.getShouyeitembeans().size()];
        final List<String> string_list = new ArrayList<>();
        final List<String> string_url = new ArrayList<>();
        if (img_str.length >= 3) {
            viewPager.setOffscreenPageLimit(2);
        }
        for (int i = 0; i < arrayList.getShouyeitembeans().size(); i++) {
            img_str[i] = arrayList.getShouyeitembeans().get(i).getIMG() + "";
            string_list.add(arrayList.getShouyeitembeans().get(i).getTITLE() + "");
            string_url.add(arrayList.getShouyeitembeans().get(i).getURL() + "");
        }
        // Exceptions from here on are caught and ignored. An empty item list skips the setup and
        // leaves the bar and an empty pager in place.
        try {
            if (arrayList.getShouyeitembeans().size() != 0) {
                // The first item's title is shown before any page change arrives.
                tx.setText(string_list.get(0) + "");
                AdViewpagerUtil_All adViewpager = new AdViewpagerUtil_All(mcontext, viewPager, lin_dots, 5, 0, img_str, isRadius);
                adViewpager.initVps();
                adViewpager.setOnAdItemClickListener(new AdViewpagerUtil_All.OnAdItemClickListener() {
                    // 轮播条目点击回调方法
                    @Override
                    public void onItemClick(View v, int flag) {
                        // flag indexes string_url, which follows the same item order as img_str.
                        JumpInterfaceUtil.setData(mcontext, string_url.get(flag).toString(), null, null);
                    }

                });
                adViewpager.setOnAdPageChangeListener(new AdViewpagerUtil_All.OnAdPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Positions run from 0 to n + 1 for n images. The two ends are clamped to
                        // the first and last title, and every other position shifts down by one.
                        // For example, with 3 images, position 4 shows title index 2 and position
                        // 2 shows index 1.
                        if (position == 0) {
                            position = 1;
                        } else if (position == img_str.length + 1) {
                            position = img_str.length;
                        }
                        tx.setText(string_list.get(position - 1) + "");
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
