package com.valmelia.bycle;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 加载中提示框：一个转圈的进度条
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Activity activity, int themeResId) {
		super(activity, themeResId);
		setContentView(new ProgressBar(activity));
		setCancelable(false);
	}
}
