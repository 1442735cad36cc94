/*
 * General string helpers: case conversion between camel, Pascal and underscore forms, hex and
 * pinyin output, null/blank and format checks, joining and padding, random strings, an
 * ECMAScript-style escape/unescape pair and simple XSS encoding. Every method is static and needs
 * no setup. The only shared state is the random generator used by randomString. The null and empty
 * checks from isNullOrEmpty guard most other methods.
 */
package com.calrefen.utils;

import com.calrefen.log.Logger;
import com.calrefen.pinyin.PinyinFormat;
import com.calrefen.pinyin.PinyinHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

	/**
	 * Holds 56 characters: digits 1 to 9, lowercase letters except i and o, and uppercase letters
	 * except I, O and V.
	 */
	public static final String BASIC_CHARS = "123456789abcdefghjklmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUWXYZ";

	/**
	 * 正则表达式：html
	 */
	private static final Pattern PATTERN_HTML = Pattern.compile("<[^>]+>", Pattern.MULTILINE);
	
	/**
	 * Writes each byte as two lowercase hex digits, masking with 0xff so negative bytes stay
	 * positive. For example {10, -1} gives "0aff".
	 */
	public final static String toHexString(byte[] b) {
		StringBuffer buf = new StringBuffer(b.length * 2);
		int i;
		for (i = 0; i < b.length; i++) {
			if ((b[i] & 0xff) < 0x10) {
				buf.append("0");
			}
			buf.append(Long.toString(b[i] & 0xff, 16));
		}
		return buf.toString();
	}

	/**
	 * 转为拼音
	 * 
	 * @param str
	 *            字符串
	 * @param splitString
	 *            拼音之间的分割字符（可为空字符串）
	 * @return 汉字的拼音（大写）
	 */
	public static String getPinyin(String str, String splitString) {
		return PinyinHelper.convertToPinyinString(str, splitString, PinyinFormat.UpperFirstChar);
	}

	/**
	 * 获取字符串，特别是对于byte[] 类型。
	 * 
	 * @param obj
	 * @return
	 */
	public static String getString(Object obj) {
		String result = null;
		// obj must be non-null because getClass is called first. Only byte[] is decoded as UTF-8;
		// any other value, including other array types, goes through String.valueOf.
		if (obj.getClass().isArray() && obj.getClass().getComponentType().equals(byte.class)) {
			try {
				result = new String((byte[]) obj, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			result = String.valueOf(obj);
		}
		return result;
	}

	/**
	 * 转驼峰
	 * 
	 * @param source
	 * @return
	 */
	public static String toCamelCase(String source) {
		// Lowercases everything and treats hyphens as underscores. Each underscore is then removed
		// and the character after it is uppercased, so "USER-ID_name" becomes "userIdName".
		source = source.toLowerCase().replaceAll("\\-", "_");
		int spoint = -1;
		char cbt;
		String _pa = "_";
		while ((spoint = source.indexOf(_pa)) >= 0) {
			if (spoint + 1 >= source.length()) {
				source = source.substring(0, spoint);
				break;
			}
			cbt = source.charAt(spoint + 1);
			source = source.substring(0, spoint) + String.valueOf(cbt).toUpperCase() + source.substring(spoint + 2);
		}
		return source;
	}

	/**
	 * 转帕柯原斯
	 * 
	 * @param source
	 * @return
	 */
	public static String toPascalCase(String source) {
		// 转驼峰
		if (!isNullOrEmpty(source)) {
			source = toCamelCase(source);
			// Builds on toCamelCase and uppercases only the first character, so "user_id" becomes
			// "UserId".
			source = source.isEmpty() ? source : source.substring(0, 1).toUpperCase() + source.substring(1);
		}
		return source;
	}

	/**
	 * 转为下划线格式
	 * 
	 * @param source
	 * @return
	 */
	public static String toUnderScoreCase(String source) {

		if (isNullOrEmpty(source)) {
			return "";
		}

		// An underscore goes in only where a character that is not uppercase, underscore or
		// backspace is followed by an uppercase letter. That letter is lowercased. For example
		// "createTime" becomes "create_time", and "ABCDefghUserIdAbcd" becomes
		// "ABCDefgh_user_id_abcd".
		Pattern p = Pattern.compile("([^A-Z_\b])([A-Z])");
		Matcher m = p.matcher(source);
		if (m.find()) {
			// The first find only checks whether there is any match, so the matcher is reset
			// before the replacement loop starts again from the beginning.
			m.reset();
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				String before = m.group(1);
				String upperChar = m.group(2);
				m.appendReplacement(sb, before + "_" + upperChar.toLowerCase());
			}
			m.appendTail(sb);
			return sb.toString();
		}
		return source;
	}

	/**
	 * 首字母大写
	 * 
	 * @param str
	 * @return
	 */
	public static String capitalize(String str) {
		// str must contain at least one character, or substring(0, 1) throws.
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	/**
	 * 获取第一行
	 * 
	 * @param text
	 * 
	 * @return
	 */
	public static String getFirstLine(String text) {

		if (StringUtils.isNullOrEmpty(text))
			return "";

		// Turns CRLF into LF so that only "\n" has to be searched for; a lone "\r" is not treated
		// as a line break. For example "abcd\n1234" gives "abcd".
		text = text.replace("\r\n", "\n");
		int index = text.indexOf("\n");
		if (index >= 0) {
			text = text.substring(0, index);
		}
		return text;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * 是否空白字符
	 * @param str
	 * @return
	 */
	public static boolean isBlankString(String str){
		if(isNullOrEmpty(str)){
			return true;
		} else {
			// True only when every character is whitespace; null and empty strings are counted as
			// blank above.
			return Pattern.matches("^\\s+$",str);
		}
	}
	
	/**
	 * 是否空白字符
	 * 
	 * @param c
	 * @return
	 */
	public static boolean isWhiteChar(char c) {
		return c == '\t' || c == '\r' || c == '\n' || c == ' ';
	}

	/**
	 * 判断是否中文
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isChinese(String text) {
		if (isNullOrEmpty(text)) {
			return false;
		} else {
			// The whole string must lie in the range U+4E00 to U+9FA5, so mixed text such as "中a"
			// is false.
			return Pattern.matches("^[\\u4e00-\\u9fa5]+$", text);
		}
	}

	/**
	 * 是否数字
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isNumber(String text) {
		if (isNullOrEmpty(text)) {
			return false;
		} else {
			// Accepts an optional minus sign, digits, and an optional fraction. "-1.5" matches,
			// while "+1", "1.", ".5" and "1e3" do not.
			return Pattern.matches("^-?\\d+(\\.\\d+)?$", text);
		}
	}

	/**
	 * 是否html文本
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isHtml(String input) {
		// True if any "<...>" tag appears anywhere in the text, so "<b>x" is true and "a < b" is
		// false.
		return isNullOrEmpty(input) ? false : PATTERN_HTML.matcher(input).find();
	}

	/**
	 * 使用指定分隔符把简单类型数组链接成一个字符串 <br>
	 * ["1","2","3","4"] joinCollection(",") ================= 1,2,3,4
	 * 
	 * @param objs
	 * @param split
	 * @return
	 */
	public static String join(Object[] objs, String split) {
		// Returns null rather than "" for a null or empty array. Null elements add no text.
		if (objs == null || objs.length == 0) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		boolean appended = false;
		for (int i = 0; i < objs.length; i++) {
			Object ele = objs[i];
			if (ele != null) {
				if (appended) {
					result.append(split);
				}
				result = result.append(ele.toString());
				appended = true;
			}
		}
		return result.toString();
	}

	/**
	 * 使用指定分隔符把简单类型数组链接成一个字符串 <br>
	 * ["1","2","3","4"] joinCollection(",") ================= 1,2,3,4
	 * 
	 * @param objs
	 * @param seperator
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public static String join(Object[] objs, String seperator, int startIndex, int endIndex) {
		if (objs == null || objs.length == 0) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		// startIndex is inclusive and endIndex exclusive, capped at the array length. For
		// ["1","2","3","4"] with 1 and 3 the result is "2,3".
		boolean appended = false;
		for (int i = startIndex; i < endIndex && i < objs.length; i++) {
			Object ele = objs[i];
			if (ele != null) {
				if (appended) {
					result.append(seperator);
				}
				result = result.append(ele.toString());
				appended = true;
			}
		}
		return result.toString();
	}

	/**
	 * 使用指定分隔符把简单类型数组链接成一个字符串 <br>
	 * ["1","2","3","4"] joinCollection(",") ================= 1,2,3,4
	 * 
	 * @param objs
	 * @param seperator
	 * @return
	 */
	public static String join(List<?> objs, String seperator) {
		if (objs == null || objs.size() == 0) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		boolean appended = false;
		for (int i = 0; i < objs.size(); i++) {
			Object ele = objs.get(i);
			if (ele != null) {
				if (appended) {
					result.append(seperator);
				}
				result = result.append(ele.toString());
				appended = true;
			}
		}
		return result.toString();
	}

	/**
	 * 查找字符串在数组中的index <br>
	 * 如： ["123","456","a","b","c"].indexOf("456") ================= 1
	 * 
	 * @param array
	 * @param str
	 * @return
	 */
	public static int indexOf(String[] array, String str) {
		if (array == null || array.length == 0) {
			return -1;
		}
		for (int i = 0; i < array.length; i++) {
			// Elements are compared with their own equals, so the array must not contain nulls. A
			// null str gives -1.
			if (array[i].equals(str)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 左边填充
	 * 
	 * @param source
	 * @param size
	 * @param padding
	 * @return
	 */
	public static String leftPad(String source, int size, String padding) {
		// size is the number of padding copies added, not a target width. leftPad("7", 2, "0")
		// gives "007" whatever the length of source.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; i++) {
			sb.append(padding);
		}
		sb.append(source);
		return sb.toString();
	}

	/**
	 * 重复字符串
	 * 
	 * @param str
	 * @param times
	 * @param seperator
	 * @return
	 */
	public static String repeat(String str, int times, String seperator) {
		StringBuilder sb = new StringBuilder();
		// The separator goes only between copies, so repeat("ab", 3, ",") gives "ab,ab,ab". A zero
		// or negative times gives "".
		for (int i = 0; i < times; i++) {
			sb.append(str);
			if (!isNullOrEmpty(seperator) && i < times - 1) {
				sb.append(seperator);
			}
		}
		return sb.toString();
	}

	/**
	 * 从字节中获取文本
	 * 
	 * @param inputStream
	 * @param charsetName
	 * @return
	 */
	public static String stringFrom(InputStream inputStream, String charsetName) {
		StringBuilder sb = new StringBuilder();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(inputStream, charsetName));
			char buffer[] = new char[1024];
			int r = 0;
			// Reading continues until the end of the stream is reached.
			// Closing the reader also closes inputStream. An IOException, including an unsupported
			// charset name, is swallowed and whatever text was read so far is returned.
			while ((r = in.read(buffer)) != -1) {
				sb.append(buffer, 0, r);
			}
			in.close();
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		return sb.toString();
	}

	/**
	 * ECMA script的escape方法
	 * 
	 * @param str
	 * @return
	 */
	public static String escape(String str) {
		if (isNullOrEmpty(str)) {
			return null;
		}
		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(str.length() * 6);
		char c;
		for (int i = 0; i < str.length(); i++) {
			c = str.charAt(i);
			// Letters and digits are kept, including non-ASCII letters that Character classes as
			// upper or lower case. Characters below 256 become "%" plus two hex digits (a space
			// becomes "%20"). Others become "%u" plus hex, so '中' becomes "%u4e2d".
			if (Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c)) {
				tmp.append(c);
			} else if (c < 256) {
				tmp.append("%").append(c < 16 ? "0" : "").append(Integer.toString(c, 16));
			} else {
				tmp.append("%u").append(c < 4096 ? "0" : "").append(Integer.toString(c, 16));
			}
		}
		return tmp.toString();
	}

	/**
	 * ECMA script的unescape方法
	 * 
	 * @param str
	 * @return
	 */
	public static String unescape(String str) {
		if (isNullOrEmpty(str)) {
			return null;
		}
		StringBuffer tmp = new StringBuffer();
		int lastPos = 0;
		int pos = 0;
		String hex = "";
		Pattern patternNum = Pattern.compile("[a-f0-9]+", Pattern.CASE_INSENSITIVE);
		tmp.ensureCapacity(str.length());
		// Each "%" starts a token of 3 characters, or 6 when followed by 'u'. Text up to the next
		// "%" is copied as it is. For example "a%20b%u4e2d" becomes "a b中".
		while (lastPos < str.length()) {
			pos = str.indexOf("%", lastPos);
			if (pos == lastPos) {
				boolean isUnicode = pos + 1 < str.length() && str.charAt(pos + 1) == 'u';
				lastPos = Math.min(str.length(), pos + (isUnicode ? 6 : 3));
				hex = str.substring(pos + (isUnicode ? 2 : 1), lastPos);
				// 只有合法的十六进制才解码，否则原样保留
				if (patternNum.matcher(hex).matches() && hex.length() == (isUnicode ? 4 : 2)) {
					tmp.append((char) Integer.parseInt(hex, 16));
				} else {
					tmp.append(str.substring(pos, lastPos));
				}
			} else {
				tmp.append(pos == -1 ? str.substring(lastPos) : str.substring(lastPos, pos));
				if (pos == -1) {
					lastPos = str.length();
				} else {
					lastPos = pos;
				}
			}
		}
		return tmp.toString();
	}

	/**
	 * One SecureRandom shared by every randomString call.
	 */
	public static final Random random = new SecureRandom();

	/**
	 * 随机字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String randomString(int length) {
		return randomString(length, BASIC_CHARS);
	}

	/**
	 * 随机字符串
	 * 
	 * @param length
	 * @param chars
	 * @return
	 */
	public static String randomString(int length, String chars) {
		String result = "";
		for (int i = 0; i < length; i++) {
			// Each position is chosen independently and uniformly from chars; chars must be
			// non-empty for nextInt.
			result += chars.charAt(random.nextInt(chars.length()));
		}
		return result;
	}

	/**
	 * 随机UUID字符串
	 * 
	 * @return
	 */
	public static String randomUUID() {
		// Gives 32 uppercase hex characters once the dashes are removed.
		String content = UUID.randomUUID().toString().toUpperCase();
		return content.replace("-", "");
	}

	/**
	 * 截取字符串
	 * 
	 * @param str
	 * @param start
	 * @param length
	 * @return
	 */
	public static String substring(String str, int start, int length) {
		if (isNullOrEmpty(str)) {
			return str;
		}

		// When start + length reaches or passes the end, the rest of str from start comes back.
		// For example ("abcdef", 1, 3) gives "bcd", and ("abc", 1, 5)
		// gives "bc".
		if (str.length() <= start + length) {
			return str.substring(start);
		}

		return str.substring(start, start + length);
	}

	/**
	 * xss转码
	 * 
	 * @param content
	 * @return
	 */
	public static String xssEncode(String content) {
		// Blank or null content is returned as it is. Angle brackets, parentheses and single
		// quotes are turned into entities first, then the remaining patterns are applied in order,
		// double quotes become "&quot;", and finally every standalone word "script" is removed
		// ("javascript" keeps only "java"). For example "f(x)" becomes
		// "f&#40;x&#41;".
		return isBlankString(content) ? content
				: content.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\\(", "&#40;")
						.replaceAll("\\)", "&#41;").replaceAll("'", "&#39;")
						.replaceAll("eval\\((.*)\\)", "")
						.replaceAll("[\\\"\\'][\\s]*javascript:(.*)[\\\"\\']", "\"\"")
						.replaceAll("\"", "&quot;")
						.replaceAll("\\b(java)?script\\b", "$1");
	}

	public static void main(String[] args) {
		System.out.println(toUnderScoreCase("ABCDefghUserIdAbcd"));
		System.out.println(join(new String[] { "1", "2", "3", "4" }, ",", 1, 3));
		for (int i = 0; i < 100; i++) {
			System.out.println(randomString(4));
		}

		double balance = 10000.00;
		try {
			// "%f" formats 10000.00 as "10000.000000", which is then passed through UTF-8 bytes
			// and back.
			byte[] s = String.format("%f", balance).getBytes("utf-8");
			String s2 = new String(s, "utf-8");
			System.out.print(s2);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logger.debug(toUnderScoreCase("createTime"));
		Logger.debug(getPinyin("我是长沙市市长1234abcd", " "));

		String content = "abcd\n1234";
		Logger.debug(getFirstLine(content));

		String text = "SdcCL+jxlgBc8+v2M9RsbkYmKlCwZCXFJdB9jbfG9UVO0ayXAdmiwiBF1UlEKwjAEIMoF0fxXCyo\n"
				+ "GOJH9OMEDwJU8nGJwEXWHRTdnn1TaEiXinK8VNLXCsbU9HVzeloKyFT/MkhSyRH9qMjP5E5iCoJC\n"
				+ "fn19fumtEzWwfO00n6oJki7Fj7zZ0TE9ntFEeaTN8XrfkWopcH1cH3jaaqc/yEFD5yRiWIEy2J1g\n"
				+ "36Ph5592uG9/k6C40rT6YbLje96dy++r99DEAdNnzKdQpENqtPYqfBeG7YZPBM72jAwGFspwE5qN\n"
				+ "ks9o/AT1DL3WYYj9mnj+ytuUjMYyAAU6/Szm7A==";
		// The sample holds '+', '/', '=' and newlines, which escape turns into %2b, %2f, %3d and
		// %0a. unescape should then print the original text again.
		String escaText = escape(text);
		String unescapeText = unescape(escaText);
		System.out.println("text: " + text);
		System.out.println("escapeText: " + escaText);
		System.out.println("unescapeText: " + unescapeText);
	}
}
