package com.valmelia.util;

import com.calrefen.security.Cryptography;

/**
 * MD5 摘要（小写十六进制），用于登录、注册、改密码时提交的密码
 */
public class MD5util {

	public static String md5(String str) {
		return Cryptography.md5(str);
	}
}
