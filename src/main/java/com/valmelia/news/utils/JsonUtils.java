package com.valmelia.news.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * 新闻请求所带的终端信息（clientInfo）
 */
public class JsonUtils {

	/** 终端信息写成一个 JSON 对象，键依参数顺序：mac, imei, ip, location, height, width, netType */
	public static String fastJson(String mac, String imei, String ip, String location,
								  String height, String width, String netType) {
		JSONObject json = new JSONObject(true);
		json.put("mac", mac);
		json.put("imei", imei);
		json.put("ip", ip);
		json.put("location", location);
		json.put("height", height);
		json.put("width", width);
		json.put("netType", netType);
		return json.toJSONString();
	}
}
