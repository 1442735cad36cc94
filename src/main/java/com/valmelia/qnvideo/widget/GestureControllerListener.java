package com.valmelia.qnvideo.widget;

import android.content.Context;
import android.view.GestureDetector;

/**
 * 播放设置层上的手势（不处理任何手势）
 */
public class GestureControllerListener extends GestureDetector.SimpleOnGestureListener {

    public GestureControllerListener(Context context) {
    }
}
