package com.valmelia.add.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 发布短视频的标题输入框
 */
public class XEditText extends EditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
