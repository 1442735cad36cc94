/*
 * Gathers operating-system and locale facts for the header: OS name and release, a root flag, time
 * zone, language, country and the WebView user agent. onInit builds a WebView on the app context
 * to read its default user-agent string, then initValues fills the fields, and toJson writes the
 * non-null ones. The class name hides java.lang.System inside this package, so System.isRoot
 * refers to this class.
 */
package com.ralbenia.analytics.data.header;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.common.ConsoleLog;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 
 * 系统 <br>
 *
 */
public class System {
	private String os;
	private String root;
	private String timeZone;
	private String language;
	private String country;
	private String userAgent;
	private String osVersions;

	/**初始化*/
	public boolean onInit() {
		boolean res = false;

		try {
			Context context = AnalyticsConfig.getAppContext();
			// If creating the WebView throws, initValues never runs, so every field stays null and
			// onInit returns false.
			WebView webView = new WebView(context);
			try {
				initValues(webView);
			} finally {
				webView.destroy();
			}
			res = true;
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return res;
	}
	/**
	 * 初始化属性
	 * @param webView 初始化
	 */
	private void initValues(WebView webView) {
		// OS Name
		this.os = "Android";

		// OS Version
		this.osVersions = Build.VERSION.RELEASE;

		// Is Root?
		this.root = System.isRoot() ? "1" : "0";

		// Time Zone
		this.timeZone = TimeZone.getDefault().getDisplayName(false,
				TimeZone.SHORT);

		// User Language
		this.language = Locale.getDefault().getLanguage();

		// User Country
		this.country = Locale.getDefault().getCountry();

		// User Agent
		this.userAgent = webView.getSettings().getUserAgentString();

	}

	/**
	 * 是否root用户
	 * @return 是否
	 */
	private static boolean isRoot() {
		boolean res = false;

		// A device counts as rooted when an su file exists at either of two fixed paths; no other
		// check is made, and root is stored as the string "1" or "0".
		if ((new File("/system/bin/su").exists())
				|| (new File("/system/xbin/su").exists())) {
			res = true;
		}

		return res;
	}
	/**
	 * 转为Json数据
	 * @return  转为Json数据
	 */
	public JSONObject toJson() {
		JSONObject sysObj = new JSONObject();

		try {
			if (os != null) {
				sysObj.put("os", os);
			}

			if (osVersions != null) {
				sysObj.put("osVersions", osVersions);
			}

			if (root != null) {
				sysObj.put("root", root);
			}

			if (timeZone != null) {
				sysObj.put("timeZone", timeZone);
			}

			if (language != null) {
				sysObj.put("language", language);
			}

			if (country != null) {
				sysObj.put("country", country);
			}

			if (userAgent != null) {
				sysObj.put("userAgent", userAgent);
			}
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return sysObj;
	}


}
