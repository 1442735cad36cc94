package com.valmelia.qnvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 播放设置层（布局中的 play_config_view）
 */
public class PlayConfigView extends LinearLayout {

    public PlayConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
