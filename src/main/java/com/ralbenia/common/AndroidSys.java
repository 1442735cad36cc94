/*
 * Checks whether a service with the given class name appears in the system's list of running
 * services.
 */
package com.ralbenia.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AndroidSys {

	//该应用是否运行
	public static boolean isRunning(Context context, String appClassName) {
		synchronized (AndroidSys.class) {
			boolean isRun = false;
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service, so the size limit cannot hide a
			// match.
			List<ActivityManager.RunningServiceInfo> services = am
					.getRunningServices(Integer.MAX_VALUE);
			if (services.size() == 0)
				isRun = false;
			// Keeps scanning after a hit; the result is true if any entry matches the exact class
			// name.
			for (int i = 0; i < services.size(); i++) {
				if (true == services.get(i).service.getClassName().equals(
						appClassName)) {
					isRun = true;
				}
			}
			return isRun;
		}
	}
}
