/*
 * Captures display size and density from the app context's DisplayMetrics for the header. onInit
 * reads the metrics and copies them into boxed fields, which stay null if the lookup throws.
 * toJson writes only non-null fields, so a failed init yields an empty object.
 */
package com.ralbenia.analytics.data.header;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.common.ConsoleLog;

import org.json.JSONObject;

/**
 * 屏幕
 *
 */
public class Screen {
	/**
	 * Boxed types let null mean "not read" and keep that key out of toJson.
	 */
	private Integer height;
	private Integer width;
	private Integer densityDpi;
	private Float density;

	/**初始化*/
	public boolean onInit() {
		boolean res = false;

		try {
			Context context = AnalyticsConfig.getAppContext();
			DisplayMetrics metric = context.getResources().getDisplayMetrics();
			initValues(metric);
			res = true;
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return res;
	}

	/**
	 * 初始化属性
	 * @param metric 参数
	 */
	private void initValues(DisplayMetrics metric) {
		height = metric.heightPixels;
		width = metric.widthPixels;
		// density is the scale factor relative to the baseline density, and densityDpi is the
		// dots-per-inch bucket.
		densityDpi = metric.densityDpi;
		density = metric.density;
	}

	/**
	 * 转为Json数据
	 * @return Json数据
	 */
	public JSONObject toJson() {
		JSONObject scObj = new JSONObject();

		try {
			if (height != null) {
				scObj.put("height", height);
			}

			if (width != null) {
				scObj.put("width", width);
			}

			if (densityDpi != null) {
				scObj.put("densityDpi", densityDpi);
			}

			if (density != null) {
				scObj.put("density", density);
			}

		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return scObj;
	}
}
