package com.valmelia.util;

import android.content.Context;

/**
 * 按钮用主题色的提示对话框（内容和确定按钮）
 */
public class CustomDialog2 {

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context, int color) {
            super(context);
            buttonColor = color;
        }
    }
}
