package com.valmelia.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 获得积分后在控件下方弹出“积分 +N”，2 秒后消失
 * （最后一个参数各调用处都传 false，用途未知，不使用）
 */
public class show_score {

    public static void showPopWindows(Context context, View anchor, String score, boolean flag) {
        TextView text = new TextView(context);
        text.setText("积分 +" + score);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xCC000000);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        final PopupWindow popupWindow = new PopupWindow(text,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
        anchor.postDelayed(popupWindow::dismiss, 2000);
    }
}
