package com.valmelia.util;

/**
 * 手机号规则
 */
public class MyPhoneUtil {

	/** 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字 */
	public static boolean isPhoneNumberValid(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
