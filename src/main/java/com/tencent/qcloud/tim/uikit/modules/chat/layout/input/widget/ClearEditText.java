package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The link input of the web-link dialog. */
public class ClearEditText extends EditText {
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
