package com.valmelia.application;

import com.valmelia.util.MyLog;
import com.wdit.traffic.sdk.Tracker;
import com.wdit.traffic.sdk.extra.TrackHelper;

/**
 * TrafficUtils
 *
 */
public class TrafficUtils {

	public static final String API_URL = "https://gl.ewdcloud.com/traffic.php";
	public static final Integer SITE_ID = 197;

	private static final String CATEGORY_MAIN = "首页";

	private static Tracker getTracker() {
		return TrafficApp.instance().getTracker();
	}

	/**
	 * Track a screen view occurred with the specified title and screen class
	 * name
	 *
	 * @param title
	 *            Title
	 * @param screenClass
	 *            Class Name
	 */
	public static void screen(final String title, final String screenClass) {
		MyLog.i("进入页面："+screenClass);
		final Tracker tracker = getTracker();
		TrackHelper.track().screen(screenClass).title(title).with(tracker);
		tracker.dispatch();
	}

	/**
	 * Track a screen view occurred with the specified screen class name
	 *
	 * @param screenClass
	 *            Class Name
	 */
	public static void screen2(final String screenClass) {
		MyLog.i("进入页面："+screenClass);
		final Tracker tracker = getTracker();
		TrackHelper.track().screen(screenClass).with(tracker);
		tracker.dispatch();
	}

	/**
	 * Track a event.
	 *
	 * @param category
	 *            Category
	 * @param action
	 *            Action
	 */
	public static void event(final String category, final String action) {
		MyLog.i("触发事件："+category+"-"+action);
		TrackHelper.track().event(category, action).with(getTracker());
	}

	/**
	 * 首页-当前页面
	 */
	public static void screenMain() {
		screen2(CATEGORY_MAIN);
	}

	/**
	 * 首页-触发事件
	 * @param event
	 */
	public static void mainEvent(final String event) {
		event(CATEGORY_MAIN, event);
	}

	/**
	 * The User ID
	 * @param UserID
	 */
	public static void setTrafficUserID(String UserID){
		Tracker tracker = getTracker();
		tracker.setUserId(UserID);
	}

}
