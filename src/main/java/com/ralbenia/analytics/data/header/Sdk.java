/*
 * Copies the SDK platform and version strings from AnalyticsConfig into the header. onInit reads
 * both and returns false only if AnalyticsConfig throws. toJson writes each value under its key
 * when it is non-null, so a null value from the config just omits that key.
 */
package com.ralbenia.analytics.data.header;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.common.ConsoleLog;

import org.json.JSONObject;

public class Sdk {
	private String platform;
	private String versions;

	/**初始化*/
	public boolean onInit() {
		boolean res = false;

		try {
			//获取数据
			this.platform = AnalyticsConfig.getPlatform();
			this.versions = AnalyticsConfig.getVersion();
			res = true;
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return res;
	}

	/**
	 * 转为Json数据
	 */
	public JSONObject toJson() {
		JSONObject sdkObj = new JSONObject();

		try {
			if (platform != null) {
				sdkObj.put("platform", platform);
			}

			if (versions != null) {
				sdkObj.put("versions", versions);
			}
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return sdkObj;
	}
}
