package com.valmelia.util.localpay;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 线下付：MD5 摘要与随机串
 */
public class MD5Util {
	private static final SecureRandom RANDOM = new SecureRandom();

	/** 字符串按 charset 编码后的 MD5，32 位小写十六进制 */
	public static String MD5Encode(String text, String charset) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** 请求的随机串：32 位十六进制 */
	public static String getNonceStr() throws Exception {
		return MD5Encode(String.valueOf(RANDOM.nextLong()) + System.nanoTime(), "utf-8");
	}
}
