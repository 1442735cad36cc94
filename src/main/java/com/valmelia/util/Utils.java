package com.valmelia.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 页面外观
 */
public class Utils {

	/** 状态栏涂成应用主题色 */
	public void initSystemBar(Activity activity) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(activity)));
	}
}
