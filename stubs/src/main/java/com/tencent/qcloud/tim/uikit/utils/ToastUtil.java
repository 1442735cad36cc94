/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): toasts from any thread, shown on the main
   thread with TUIKit's application context. */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(final String message, final int duration) {
        mainHandler.post(() -> Toast.makeText(TUIKit.getAppContext(), message, duration).show());
    }
}
