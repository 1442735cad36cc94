package com.calrefen.security;

import com.calrefen.utils.StringUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要算法（结果为小写十六进制）
 */
public class Cryptography {
	public static String md5(String value) {
		return digest("MD5", value);
	}

	public static String sha1(String value) {
		return digest("SHA-1", value);
	}

	private static String digest(String algorithm, String value) {
		try {
			return StringUtils.toHexString(MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
