package com.valmelia.util;

import java.net.URLDecoder;

/**
 * 把 %XX 转义的文本按 UTF-8 还原
 */
public class URLDecoderUtil {

	/** 按 UTF-8 解开 URL 转义；null 或转义不完整时原样返回 */
	public static String StrToUTF_8(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}
}
