package com.valmelia.util;

/**
 * 密码规则
 */
public class PwdCheckUtil {

	/** 密码须同时含有字母与数字 */
	public static boolean isLetterDigit(String str) {
		return str.matches(".*[a-zA-Z].*") && str.matches(".*[0-9].*");
	}
}
