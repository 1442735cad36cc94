package com.valmelia.util;

import android.content.Context;
import android.view.View;

/**
 * 网页活动的飘落动画层（红包雨等）；页面创建它备用
 */
public class FlakeView extends View {

    public FlakeView(Context context) {
        super(context);
    }
}
