package com.valmelia.util;

import java.util.Locale;

/**
 * 判断链接类型
 */
public class CheckUrlUtil {

	/**
	 * 是否直接是音视频播放地址：rtmp/rtsp 流，或路径（不计 ? 后的参数）以 .mp4/.m3u8/.flv 结尾的
	 * http(s) 地址。callapp: 等其他链接不算
	 */
	public static boolean isPlayUrl(String url) {
		String u = url.trim().toLowerCase(Locale.ROOT);
		if (u.startsWith("rtmp://") || u.startsWith("rtsp://")) {
			return true;
		}
		if (!u.startsWith("http://") && !u.startsWith("https://")) {
			return false;
		}
		int query = u.indexOf('?');
		if (query >= 0) {
			u = u.substring(0, query);
		}
		return u.endsWith(".mp4") || u.endsWith(".m3u8") || u.endsWith(".flv");
	}
}
