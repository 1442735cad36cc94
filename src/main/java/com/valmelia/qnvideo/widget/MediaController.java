package com.valmelia.qnvideo.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 七牛播放器的控制层（随全屏回调交给宿主）
 */
public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }
}
