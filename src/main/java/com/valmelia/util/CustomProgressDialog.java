package com.valmelia.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.valmelia.chiping.R;

/**
 * 网络请求时的加载对话框
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
