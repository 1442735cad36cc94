package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/** Window helpers of the input screens. */
public class ActivityUtils {
    /** Colours the status bar with the colour resource colorRes. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
