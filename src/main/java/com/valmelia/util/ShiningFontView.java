package com.valmelia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加载中的提示文字（布局里 def_loading），数据到达前显示
 */
public class ShiningFontView extends TextView {

    public ShiningFontView(Context context) {
        super(context);
    }

    public ShiningFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
