package com.calrefen.security;

/**
 * Base64 解码（交给 java.util.Base64，忽略换行）
 */
public class Base64 {
	public static byte[] decode(String value) {
		return java.util.Base64.getMimeDecoder().decode(value);
	}
}
