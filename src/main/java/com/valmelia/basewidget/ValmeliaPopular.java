package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.view.MinRoundImageView;

import java.util.ArrayList;

/**
 * “我的”页面的推荐列表：one 左图右文，two 两列图文，three 三列图文，four 大图下文，five 标题下三张图
 */
public class ValmeliaPopular {

    public static void CreatePop_style_one(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        create(lineLayout, id, mcontext, arrayList, screenWidth, leftWidth, topWidth, 1, true);
    }

    public static void CreatePop_style_two(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        create(lineLayout, id, mcontext, arrayList, screenWidth, leftWidth, topWidth, 2, false);
    }

    public static void CreatePop_style_three(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        create(lineLayout, id, mcontext, arrayList, screenWidth, leftWidth, topWidth, 3, false);
    }

    public static void CreatePop_style_four(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        create(lineLayout, id, mcontext, arrayList, screenWidth, leftWidth, topWidth, 1, false);
    }

    public static void CreatePop_style_five(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        ArrayList<BaseUiItemInfo> items = arrayList.get(id).getCategoryInfo();
        BitmapUtils bitmapUtils = new BitmapUtils(mcontext);
        int width = (screenWidth - 2 * leftWidth) / 3;
        for (int i = 0; items != null && i < items.size(); i++) {
            final BaseUiItemInfo item = items.get(i);
            LinearLayout block = new LinearLayout(mcontext);
            block.setOrientation(LinearLayout.VERTICAL);
            block.addView(text(mcontext, item.getTitle()));
            LinearLayout images = new LinearLayout(mcontext);
            for (int j = 0; j < 3; j++) {
                images.addView(image(mcontext, bitmapUtils, item.getThumb()), new LinearLayout.LayoutParams(width, width * 2 / 3));
            }
            block.addView(images);
            addItem(lineLayout, block, mcontext, item, leftWidth, topWidth);
        }
    }

    private static void create(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int columns, boolean imageLeft) {
        ArrayList<BaseUiItemInfo> items = arrayList.get(id).getCategoryInfo();
        BitmapUtils bitmapUtils = new BitmapUtils(mcontext);
        int width = (screenWidth - 2 * leftWidth) / columns;
        LinearLayout row = null;
        for (int i = 0; items != null && i < items.size(); i++) {
            BaseUiItemInfo item = items.get(i);
            LinearLayout cell = new LinearLayout(mcontext);
            cell.setOrientation(imageLeft ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            int imageWidth = imageLeft ? width / 3 : width;
            cell.addView(image(mcontext, bitmapUtils, item.getThumb()), new LinearLayout.LayoutParams(imageWidth, imageWidth * 2 / 3));
            cell.addView(text(mcontext, item.getTitle()));
            if (i % columns == 0) {
                row = new LinearLayout(mcontext);
                addItem(lineLayout, row, mcontext, null, leftWidth, topWidth);
            }
            row.addView(cell, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            setClick(cell, mcontext, item);
        }
    }

    private static void addItem(LinearLayout lineLayout, View view, Context mcontext, BaseUiItemInfo item, int leftWidth, int topWidth) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftWidth, topWidth, leftWidth, 0);
        lineLayout.addView(view, lp);
        if (item != null) {
            setClick(view, mcontext, item);
        }
    }

    private static void setClick(View view, final Context mcontext, final BaseUiItemInfo item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInterfaceUtil.setData(mcontext, item.getUrl(), null, null);
            }
        });
    }

    private static ImageView image(Context mcontext, BitmapUtils bitmapUtils, String url) {
        MinRoundImageView imageView = new MinRoundImageView(mcontext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(4, 4, 4, 4);
        bitmapUtils.display(imageView, url);
        return imageView;
    }

    private static TextView text(Context mcontext, String title) {
        TextView textView = new TextView(mcontext);
        textView.setText(title);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(8, 4, 8, 4);
        return textView;
    }
}
