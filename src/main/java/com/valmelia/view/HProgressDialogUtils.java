package com.valmelia.view;

import android.app.Dialog;

/**
 * 当前显示的横向进度框（MyHprogressDialog）
 */
public class HProgressDialogUtils {
    static Dialog showing;

    public static void cancel() {
        if (showing != null) {
            showing.cancel();
            showing = null;
        }
    }
}
