package com.valmelia.util;

import android.content.Context;

import com.valmelia.news.utils.MyNetUtils;

/**
 * 网络状态
 */
public class WebUtils {

	public boolean isNetworkConnected(Context context) {
		return MyNetUtils.isConnected(context);
	}
}
