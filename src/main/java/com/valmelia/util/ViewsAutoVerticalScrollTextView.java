package com.valmelia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖向滚动的公告文字（首页、我的页面持有其引用）
 */
public class ViewsAutoVerticalScrollTextView extends TextView {

    public ViewsAutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public ViewsAutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
