package com.ralbenia.common;

import java.util.UUID;

/**
 * 公共方法：当前时间（秒）、会话编号、IP 地址
 */
public class Common {

	/** the time now, in seconds: sessions pause for 30 and locations last 300 of them */
	public static Long currentTime() {
		return System.currentTimeMillis() / 1000;
	}

	/** a new id without dashes, safe in a file name */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** the dotted IPv4 address of the int that WifiInfo gives (lowest byte first) */
	public static String intToIp(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}
}
