package com.valmelia.util.localpay;

import android.text.TextUtils;

import java.util.Map;
import java.util.SortedMap;

/**
 * 线下付：请求签名。按参数名排序拼成 k1=v1&k2=v2...（空值与 signature 不参加），有 key 时再接 &key=key，
 * 取 MD5 转大写
 */
public class RequestHandler {
	public static String createSign(SortedMap<String, String> parameters, String key, String charset) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			if (!TextUtils.isEmpty(entry.getValue()) && !"signature".equals(entry.getKey())) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		if (key != null) {
			sb.append("&key=").append(key);
		}
		return MD5Util.MD5Encode(sb.toString(), charset).toUpperCase();
	}
}
