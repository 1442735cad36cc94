/*
 * Collects the app, SDK, system, device, network, geo and user descriptors that head each
 * analytics payload. onInit builds the seven parts in a fixed chain, creating each one only after
 * the previous part's onInit returned true, and hands the App part to DeviceInfo. toJson then
 * nests each part's JSON under a short key.
 */
package com.ralbenia.analytics.data.header;

import com.ralbenia.common.ConsoleLog;

import org.json.JSONObject;

public class Header {
	private App app;
	private Sdk sdk;
	private System sys;
	private DeviceInfo dev;
	private DeviceNet net;
	private Geo geo;
	private UserInfo userInfo;

	/**初始化*/
	public boolean onInit(String from,String versions, String name, 
			String areaId,String userName, String userID, String userPhone, String userImg) {
		// res turns true only when every nested onInit succeeds; a false from any step stops the
		// chain, so the later parts are not built.
		boolean res = false;

		app = new App();
		if (app.onInit(from,versions, name, areaId)) {
			sdk = new Sdk();
			if (sdk.onInit()) {
				sys = new System();
				if (sys.onInit()) {
					dev = new DeviceInfo();
					if (dev.onInit(app)) {
						net = new DeviceNet();
						if (net.onInit()) {
							geo = new Geo();
							if (geo.onInit()) {
								userInfo = new UserInfo();
								if (userInfo.onInit(userName, userID,
										userPhone, userImg)) {
									res = true;
								}
							}
						}
					}
				}
			}
		}

		return res;
	}

	/**
	 * 转为Json数据
	 */
	public JSONObject toJson() {
		// If a part was never built, its toJson call throws; the catch logs it and the object
		// keeps only the keys put before that point.
		JSONObject hObj = new JSONObject();

		try {
			hObj.put("sdk", sdk.toJson());
			hObj.put("app", app.toJson());
			hObj.put("sys", sys.toJson());
			hObj.put("dev", dev.toJson());
			hObj.put("net", net.toJson());
			hObj.put("geo", geo.toJson());
			hObj.put("user", userInfo.toJson());
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return hObj;
	}
}
