package org.valmelia.commons.codec.binary;

/**
 * 字符串工具（commons-codec 的 StringUtils 换了包名）：交给 commons-codec 去做
 */
public class StringUtils {
	/** 两个字符序列是否相同，都为 null 时相同 */
	public static boolean equals(CharSequence cs1, CharSequence cs2) {
		return org.apache.commons.codec.binary.StringUtils.equals(cs1, cs2);
	}
}
