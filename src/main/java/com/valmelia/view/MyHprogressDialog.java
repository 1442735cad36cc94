package com.valmelia.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载新版本时的横向进度框；显示时交给 HProgressDialogUtils，出错时由它关掉
 */
public class MyHprogressDialog extends ProgressDialog {

    public MyHprogressDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        HProgressDialogUtils.showing = this;
    }
}
