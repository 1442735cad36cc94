package com.valmelia.basewidget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.view.MinRoundImageView;

import java.util.ArrayList;

/**
 * “我的”页面的广告位：方法名中的数字从左到右为各列竖排的图片数，例如 12 为左一右二、1111 为横排四张
 */
public class ValmeliaAdvertising {

    public static void CreateAdv_1(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{1}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_11(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{1, 1}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_12(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{1, 2}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_21(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{2, 1}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_13(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{1, 3}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_31(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{3, 1}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_111(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{1, 1, 1}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_1111(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{1, 1, 1, 1}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_212(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{2, 1, 2}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_122(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{1, 2, 2}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    public static void CreateAdv_221(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int index, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        createColumns(lineLayout, id, mcontext, arrayList, new int[]{2, 2, 1}, leftWidth, topWidth, viewHeight, bitmapUtils);
    }

    // 按列排图：columns[i] 为第 i 列竖排的图片数，图片按顺序取自该控件的条目
    private static void createColumns(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int[] columns, int leftWidth, int topWidth, int viewHeight, BitmapUtils bitmapUtils) {
        ArrayList<BaseUiItemInfo> items = arrayList.get(id).getCategoryInfo();
        LinearLayout row = new LinearLayout(mcontext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
        lp.setMargins(leftWidth, topWidth, leftWidth, 0);
        lineLayout.addView(row, lp);
        int next = 0;
        for (int count : columns) {
            LinearLayout column = new LinearLayout(mcontext);
            column.setOrientation(LinearLayout.VERTICAL);
            row.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            for (int j = 0; j < count && items != null && next < items.size(); j++, next++) {
                final BaseUiItemInfo item = items.get(next);
                MinRoundImageView imageView = new MinRoundImageView(mcontext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                ip.setMargins(4, 4, 4, 4);
                column.addView(imageView, ip);
                bitmapUtils.display(imageView, item.getThumb());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpInterfaceUtil.setData(mcontext, item.getUrl(), null, null);
                    }
                });
            }
        }
    }
}
