package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget;

import android.view.Window;
import android.view.WindowManager;

/** Keeps the input above the soft keyboard. */
public class KeyboardHelper {
    /** The window resizes its content when the keyboard shows. */
    public static void fixAndroidBug5497(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
