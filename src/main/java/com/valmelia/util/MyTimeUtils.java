/*
 * Date and time helpers built on SimpleDateFormat and Calendar. They format and parse millisecond
 * timestamps and build Chinese date and weekday labels. They also list the seven days back from a
 * given time, shift times by seconds, and turn a time into a relative "ago" label. StringData and
 * GetBeforeDate write the static m* fields as shared scratch state, so concurrent calls overwrite
 * each other's values. Most methods create a new SimpleDateFormat per call; only the public
 * constants are shared instances.
 */
package com.valmelia.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyTimeUtils {
	/**
	 * These scratch fields are overwritten on every call to StringData or GetBeforeDate, so no
	 * value carries over between calls.
	 */
	private static String mYear;
	private static String mMonth;
	private static String mDay;
	private static String mWay;
	private static String mWeek;

	/**
	 * Throwing here blocks instantiation, even through reflection.
	 */
	private MyTimeUtils() {
		throw new AssertionError();
	}

	/**
	 * These formatter instances are shared. Since SimpleDateFormat keeps internal state, callers
	 * that use one from several threads must synchronize.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT_DATE1 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat DATE_FORMAT_DATE2 = new SimpleDateFormat(
			"HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT_DATE3 = new SimpleDateFormat(
			"HH:mm");
	private static SimpleDateFormat getSimpleDateFormat(String dataFormat) {
		return new SimpleDateFormat(dataFormat);
	}

	public static String getTime(long milliseconds, String dateFormat) {
		SimpleDateFormat mDateFormat = getSimpleDateFormat(dateFormat);
		return mDateFormat.format(new Date(milliseconds));
	}

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	public static String getCurrentTimeInString(String dateFormat) {
		return getTime(getCurrentTimeInLong(), dateFormat);
	}

	/**
	 * Parses in the device's default time zone. It returns 0 when parsing fails, so 0 also marks
	 * unparseable input.
	 */
	public static long getTimeInLong(String srcDate, String pattern) {
		SimpleDateFormat sdf = getSimpleDateFormat(pattern);
		Date d = null;
		try {
			d = sdf.parse(srcDate);
		} catch (ParseException e) {
			MyLog.i("时间格式转换异常");
			e.printStackTrace();
		}
		return d == null ? 0L : d.getTime();
	}

	/**
	 * Reads the current time in GMT+8. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and
	 * each number is mapped to the Chinese weekday character, with Sunday as "日".
	 */
	public static String StringData() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mYear = String.valueOf(c.get(Calendar.YEAR));
		mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		// WEEK_OF_MONTH depends on the first day of the week and the minimal-days setting of the
		// default locale.
		mWeek = String.valueOf(c.get(Calendar.WEEK_OF_MONTH));
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "日";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}

		return mYear + "年" + mMonth + "月" + mDay + "日" + "第" + mWeek + "周"
				+ "/星期" + mWay;

	}

	/**
	 * Prints one date for each DAY_OF_WEEK value from the locale's first day of the week up to the
	 * maximum, 7, within the current week.
	 */
	public static void GetWeekTime() {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		int start = calendar.getFirstDayOfWeek();
		int end = calendar.getMaximum(Calendar.DAY_OF_WEEK);

		for (int i = start; i <= end; i++) {
			calendar.set(Calendar.DAY_OF_WEEK, i);
			System.out.println(calendar.getTime());
		}

	}

	/**
	 * Returns seven rows of {MM, dd, weekday}. Row 0 is the given day and row i is i days earlier.
	 * The text is parsed in the default zone but its fields are read in GMT+8. If parsing fails,
	 * the calendar still holds the current time.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String[][] GetBeforeDate(String dateTime) {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(dateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String[][] mWeekdates = new String[7][];

		for (int i = 0; i < 7; i++) {
			String[] mWeekdate = new String[3];
			mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
			// Zero-pads the month, so 3 becomes "03"; the day below is padded the same way.
			if (mMonth.length() < 2) {
				mMonth = "0" + mMonth;
			}
			mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
			if (mDay.length() < 2) {
				mDay = "0" + mDay;
			}
			mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
			// The calendar steps back one day, 86,400,000 ms, only after the fields are read, so
			// row 0 is the starting day.
			c.setTimeInMillis(c.getTimeInMillis() - 60 * 60 * 24 * 1000);

			if ("1".equals(mWay)) {
				mWay = "日";
			} else if ("2".equals(mWay)) {
				mWay = "一";
			} else if ("3".equals(mWay)) {
				mWay = "二";
			} else if ("4".equals(mWay)) {
				mWay = "三";
			} else if ("5".equals(mWay)) {
				mWay = "四";
			} else if ("6".equals(mWay)) {
				mWay = "五";
			} else if ("7".equals(mWay)) {
				mWay = "六";
			}
			System.out.println(mMonth + "." + mDay + "星期" + mWay);
			mWeekdate[0] = mMonth;
			mWeekdate[1] = mDay;
			mWeekdate[2] = mWay;
			mWeekdates[i] = mWeekdate;
		}
		return mWeekdates;

	}

	/**
	 * Adds the given seconds to the start time, so "... 10:00:00" plus 90 gives "... 10:01:30". It
	 * returns "" if starttime does not parse.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getEndTime(String starttime, long second) {
		String dateTime = starttime;
		String endTimed = "";
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(dateTime));
			// The 1000L makes the multiplication long, so large second counts stay correct.
			Date date = new Date(c.getTimeInMillis() + second * 1000L);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			endTimed = sdf.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return endTimed;
	}

	/**
	 * Moves end back by miao seconds. It returns that new time in yyyyMMddHHmmss only if it is
	 * still after start; otherwise it returns start unchanged. For example, an end time of
	 * ...120000 with miao 30 gives ...115930. It returns "" on a parse error.
	 */
	public static String ChangeTimeStr(String start, String end, int miao) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			Date startDate = sdf.parse(start);
			Date endDate = sdf.parse(end);

			long starttime = startDate.getTime();
			long endtime = endDate.getTime();

			// miao * 1000 is computed in int, so miao must stay below 2,147,484 for the product to
			// be exact.
			long newTime = endtime - miao * 1000;

			if (newTime > starttime) {
				String newEndTime = sdf.format(new Date(newTime));
				start = newEndTime;
			}
		} catch (ParseException e) {
			MyLog.i("结束时间向前推移异常");
			e.printStackTrace();
			start = "";
		}
		return start;
	}

	/**
	 * Expects a yyyyMMddHHmmss string and takes characters 8 to 13, so "...143005" gives
	 * "14:30:05". Input shorter than 14 characters throws.
	 */
	public static String getTimeHHMMSS(String ss) {
		String hh = ss.substring(8, 10);
		String ff = ss.substring(10, 12);
		String mm = ss.substring(12, 14);
		return hh + ":" +  ff + ":" + mm;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTimeJG(String releaseTime) {
		String resultTime = "";

		if (TextUtils.isEmpty(releaseTime)) {
			return "";
		}

		Date timeDate;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			timeDate = sdf.parse(releaseTime);
			if (timeDate == null) {
				return "";
			}
		} catch (ParseException e) {
			return resultTime;
		}
		long releaseTimeLong = timeDate.getTime();

		long nowTime = System.currentTimeMillis();

		// The absolute difference is used, so a future time also gets an "ago" label.
		long jgTime = Math.abs(nowTime - releaseTimeLong);

		// The buckets are: under one minute gives "刚刚", then whole minutes, whole hours, and days
		// below 30 days. After that come months counted as 30-day units below 360 days, then years
		// counted as 360-day units. For example, 90 minutes is 5,400,000 ms, which lands in the
		// hours bucket as 1.
		if (jgTime < 60000) {
			resultTime = "刚刚";
		} else if (jgTime >= 60000 && jgTime < 3600000) {
			int min = (int) (jgTime / 60000);
			resultTime = min + "分钟前";
		} else if (jgTime >= 3600000 && jgTime < 86400000) {
			int hour = (int) (jgTime / 3600000);
			resultTime = hour + "小时前";
		} else if (jgTime >= 86400000 && jgTime < 2592000000L) {
			int day = (int) (jgTime / 86400000);
			resultTime = day + "天前";
		} else if (jgTime >= 2592000000L && jgTime < 31104000000L) {
			int mouth = (int) (jgTime / 2592000000L);
			resultTime = mouth + "个月前";

		} else {
			int year = (int) (jgTime / 31104000000L);
			resultTime = year + "年前";
		}

		return resultTime;
	}
	
	
	
	

}
