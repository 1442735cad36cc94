package com.valmelia.add.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频各页面的登记处：发布成功后一并关闭
 */
public class ActivityManage {
	private static final ActivityManage instance = new ActivityManage();
	private static final List<Activity> activities = new ArrayList<>();

	public static ActivityManage getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 页面销毁时注销，免得登记处一直留着它 */
	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭登记过的页面，清空登记 */
	public static void publishFinish() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
