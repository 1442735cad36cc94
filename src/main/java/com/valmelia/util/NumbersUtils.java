package com.valmelia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字显示
 */
public class NumbersUtils {

	/**
	 * 大数缩写：withUnit 为 true 时，一万及以上写成"x.x万"，一亿及以上写成"x.x亿"（保留一位小数，
	 * 去掉末尾的 .0）；不是整数的文本和 withUnit 为 false 时原样返回
	 */
	public static String formatBigNum(String num, boolean withUnit) {
		if (!withUnit || num == null || !num.trim().matches("\\d+")) {
			return num;
		}
		BigDecimal value = new BigDecimal(num.trim());
		if (value.compareTo(BigDecimal.valueOf(100000000L)) >= 0) {
			return shorten(value, 100000000L) + "亿";
		}
		if (value.compareTo(BigDecimal.valueOf(10000L)) >= 0) {
			return shorten(value, 10000L) + "万";
		}
		return num.trim();
	}

	private static String shorten(BigDecimal value, long unit) {
		return value.divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
	}
}
