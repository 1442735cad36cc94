/*
 * Parses date strings in three fixed forms, epoch timestamps, or the keyword now(). It also
 * formats dates with a caller-given pattern and checks whether a string has one of the fixed
 * forms. Each call creates its own SimpleDateFormat.
 */
package com.calrefen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class DateUtils {

	/**
	 * Entry i must correspond to formats[i], because valueOf parses with the format at the
	 * matching index.
	 */
	static Pattern[] PATTERNS = {
			Pattern.compile("^\\d{4}\\-\\d{1,2}\\-\\d{1,2}$"), // 2016-1-1
			Pattern.compile("^\\d{4}\\-\\d{1,2}\\-\\d{1,2}\\s+\\d{1,2}:\\d{1,2}:\\d{1,2}$"), // 2016-1-1
																								// 00:00:00
			Pattern.compile("^\\d{4}\\-\\d{1,2}\\-\\d{1,2}:\\d{1,2}:\\d{1,2}:\\d{1,2}$") // 2016-1-1:00:00:00
	};
	static String[] formats = { "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH:mm:ss" };

	public static Date valueOf(String value) {
		Date date = null;
		if (value != null && !value.isEmpty()) {
			if (value.equalsIgnoreCase("now()")) {
				date = new Date();
			} else if (Pattern.matches("^(\\d{10})|(\\d{13})$", value)) {
				String s = value;
				if (value.length() == 10) {
					s = value + "000";
				}
				date = new Date(Long.valueOf(s));
			} else {
				for (int i = 0; i < PATTERNS.length; i++) {
					Pattern p = PATTERNS[i];
					if (p.matcher(value).matches()) {
						SimpleDateFormat format = new SimpleDateFormat(formats[i]);
						try {
							return format.parse(value);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return date;
	}

	public static String format(Date date, String format) {
		String s = null;
		if (date != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			s = dateFormat.format(date);
		}
		return s;
	}

	/**
	 * Only the three fixed forms count, so now() and the numeric timestamps that valueOf accepts
	 * return false here.
	 */
	public static boolean isDate(String s) {
		boolean result = false;
		if (!StringUtils.isBlankString(s)) {
			for (int i = 0; i < PATTERNS.length; i++) {
				Pattern p = PATTERNS[i];
				if (p.matcher(s).matches()) {
					return true;
				}
			}
		}
		return result;
	}
}
