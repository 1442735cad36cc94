package com.valmelia.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 请求进行中的加载框（同一时间一个）
 */
public class DialogUtils {
	private static ProgressDialog loadingDialog;

	public static void showLoadingDialog(String message, Activity activity) {
		LoadingDialogDismiss();
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static void LoadingDialogDismiss() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
}
