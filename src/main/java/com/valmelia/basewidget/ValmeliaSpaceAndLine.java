package com.valmelia.basewidget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * “我的”页面的间隔控件
 */
public class ValmeliaSpaceAndLine {

    // 间隔：高度为上边距的空白
    public static void CreateSpace(LinearLayout lineLayout, Context mcontext, int leftWidth, int topWidth) {
        View space = new View(mcontext);
        lineLayout.addView(space, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topWidth));
    }
}
