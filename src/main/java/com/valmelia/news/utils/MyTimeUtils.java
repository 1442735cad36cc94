/*
 * Static helpers that format, parse and shift date-time strings, build Chinese date labels, and
 * turn a timestamp into a relative "time ago" phrase. The parsing and formatting methods each
 * build a new SimpleDateFormat per call. On a parse failure they log or print the exception and
 * fall back to a default: 0, "", or the current time. StringData and GetBeforeDate write the
 * shared static fields mMonth, mDay and mWay, so those fields hold whatever the most recent call
 * left there.
 */
package com.valmelia.news.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.valmelia.util.MyLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间相关工具类
 */

public class MyTimeUtils {

	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT_DATE1 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat DATE_FORMAT_DATE2 = new SimpleDateFormat(
			"HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT_DATE3 = new SimpleDateFormat(
			"HH:mm");

	/**
	 * Throwing instead of staying empty means instantiation fails even through reflection.
	 */
	private MyTimeUtils() {
		/* cannot be instantiated */
		throw new java.lang.AssertionError();
	}

	private static SimpleDateFormat getSimpleDateFormat(String dateFormatStr) {
		return new SimpleDateFormat(dateFormatStr);
	}

	/**
	 * * 根据时间和时间格式获得时间字符串
	 * 
	 * @param timeInMillis
	 * @param dateFormatStr
	 * @return
	 */
	public static String getTime(long timeInMillis, String dateFormatStr) {
		SimpleDateFormat sFormat = getSimpleDateFormat(dateFormatStr);
		// timeInMillis is read as milliseconds since the epoch and formatted in the formatter's
		// default time zone.
		return sFormat.format(new Date(timeInMillis));
	}

	/**
	 * * 获得当前时间(单位：long)
	 * 
	 * @return
	 */
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/**
	 * * 获得当前时间(单位：String)
	 * 
	 * @param dateFormatStr
	 * @return
	 */
	public static String getCurrentTimeInString(String dateFormatStr) {
		return getTime(getCurrentTimeInLong(), dateFormatStr);
	}

	/***
	 * 将字符串的时间转换为毫秒数
	 * 
	 * @param timeStr
	 * @param dateFormatStr
	 * @return
	 */
	public static long getTimeInLong(String timeStr, String dateFormatStr) {
		SimpleDateFormat sdf = getSimpleDateFormat(dateFormatStr);
		Date d = null;
		try {
			d = sdf.parse(timeStr);
		} catch (ParseException e) {
			MyLog.i("时间格式转换异常");
			e.printStackTrace();
		}
		// A string that does not match the pattern yields 0L, which callers cannot tell apart from
		// the epoch itself.
		return d == null ? 0L : d.getTime();
	}
	
	// 定义静态字符串
	private static String mYear;
	/**
	 * These static fields are overwritten on every call to StringData or GetBeforeDate and act
	 * only as scratch space for them.
	 */
	private static String mMonth;
	private static String mDay;
	private static String mWeek;
	private static String mWay;
	
	/**
	 * 获取当前时间
	 * 
	 * @return 当前时间
	 */
	public static String StringData() {
		Calendar c = Calendar.getInstance();
		// Fields are read in UTC+8 whatever the device's default zone is.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
		// Calendar.MONTH is zero-based, so 1 is added to get the usual 1 to 12 month.
		mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		mWeek = String.valueOf(c.get(Calendar.WEEK_OF_MONTH));// 获取当前月份第几周
		// DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday; the chain below maps 1 to 日 and
		// 2 to 7 to 一 through 六.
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
		// Month and day are not zero-padded here, unlike in GetBeforeDate.
		return mYear + "年" + mMonth + "月" + mDay + "日" + "第" + mWeek + "周/"
				+ "星期" + mWay;/* 获取当前日期 */
	}

	/**
	 * Prints to standard output one date for each day of the current week, from the locale's first
	 * weekday up to DAY_OF_WEEK's maximum of 7, and returns nothing.
	 */
	public static void GetWeekTime() {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);

		// 获取一星期的第一天
		int start = calendar.getFirstDayOfWeek();

		// 获取DAY_OF_WEEK的最大值（星期六）
		int end = calendar.getMaximum(calendar.DAY_OF_WEEK);

		// 从第一天起依次设置星期几，输出对应日期
		for (int i = start; i <= end; i++) {
			// Setting DAY_OF_WEEK moves the calendar within the same week, so each pass prints a
			// different day of that week.
			calendar.set(Calendar.DAY_OF_WEEK, i);
			System.out.println(calendar.getTime());
		}

	}

	/**
	 * Returns seven [month, day, weekday] triples, starting at the given "yyyy-MM-dd HH:mm:ss"
	 * time and stepping back one day per entry.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String[][] GetBeforeDate(String time) {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		try {
			// If parsing fails, the calendar keeps the current time, so the seven days end at
			// today instead.
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time
					.toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String mWeekdates[][] = new String[7][];
		for (int i = 0; i < 7; i++) {
			String mWeekdate[] = new String[3];
			mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
			// Pads to two digits, so month 9 becomes "09"; the day below is padded the same way.
			if (mMonth.length() < 2) {
				mMonth = '0' + mMonth;
			}

			mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
			if (mDay.length() < 2) {
				mDay = '0' + mDay;
			}
			// The weekday is read before the calendar is stepped back on the next line, so each
			// triple describes a single day.
			mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
			// Subtracts 86,400,000 ms, one day, for the next pass.
			c.setTimeInMillis(c.getTimeInMillis() - 3600 * 24 * 1000);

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
			System.out.println(mMonth + "." + mDay + "星期" + mWay);/* 获取当前日期 */
			mWeekdate[0] = mMonth;
			mWeekdate[1] = mDay;
			mWeekdate[2] = mWay;
			mWeekdates[i] = mWeekdate;

		}
		return mWeekdates;
	}

	/**
	 * 获取结束时间
	 * 
	 * @param starttime
	 * @param duration
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getEndTime(String starttime, long duration) {
		String dateTime = starttime;
		String endTimed = "";
		try {

			Calendar c;
			c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(dateTime));
			// duration is in seconds. A start ending in 10:00:00 with a duration of 90 gives a
			// result ending in 10:01:30.
			Date date = new Date(c.getTimeInMillis() + 1000 * duration);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			endTimed = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Stays "" when starttime does not match the pattern.
		return endTimed;
	}

	/**
	 * 结束时间向前推移
	 * 
	 * @param start
	 * @param end
	 * @param miao
	 * @return
	 */
	public static String ChangeTimeStr(String start, String end, int miao) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date startDate = sdf.parse(start);
			Date endDate = sdf.parse(end);
			long starttime = startDate.getTime();
			long endtime = endDate.getTime();
			// Example: start ending 120000 and end ending 120100. With miao 30 the result ends
			// 120030. With miao 60 the shifted time equals start, which is not strictly later, so
			// start is returned unchanged.
			long c = endtime - (miao * 1000);
			if(c>starttime){
				Date newTime = new Date(c);
				return sdf.format(newTime);
			}else{
				return start;
			}
		} catch (ParseException e) {
			MyLog.i("结束时间向前推移异常");
			e.printStackTrace();
		}
		// Reached only when start or end fails to parse.
		return "";
	}

	/**
	 * 从"20160912123635"中截取"12:36:35"
	 * 
	 * @param ss
	 * @return
	 */
	public static String getTimeHHMMSS(String ss) {
		// ss must be at least 14 characters long; otherwise substring throws
		// StringIndexOutOfBoundsException.
		String hh = ss.substring(8, 10);
		String ff = ss.substring(10, 12);
		String mm = ss.substring(12, 14);
		return hh + ":" + ff + ":" + mm;
	}

	/**
	 * 计算时间并转换成间隔时间
	 * 
	 * @param timeStr
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTimeJG(String timeStr) {
		String s = "";
		if(TextUtils.isEmpty(timeStr)){
			return s;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date timeDate;
		try {
			timeDate = sdf.parse(timeStr);
			if(timeDate == null){
				return s;
			}
		} catch (ParseException e) {
			MyLog.i("获取间隔时间错误");
			return s;
		}
		long releaseTime = timeDate.getTime();
		long nowTime = System.currentTimeMillis();
		// The absolute value is taken, so a future time is labelled the same way as a past one.
		long jgTime = Math.abs(nowTime - releaseTime);
		if (jgTime < 60 * 1000) {// 一分钟内
			s = "刚刚";
		} else if (jgTime >= 60 * 1000 && jgTime < 60 * 60 * 1000) {// 一小时内
			// Integer division truncates: 90 seconds gives 1分钟前, and 5,400,000 ms in the next
			// branch gives 1小时前.
			int min = (int) (jgTime / (60 * 1000));
			s = min + "分钟前";
		} else if (jgTime >= 60 * 60 * 1000 && jgTime < 24 * 60 * 60 * 1000) {// 一天内
			int hour = (int) (jgTime / (60 * 60 * 1000));
			s = hour + "小时前";
		} else if (jgTime >= 24 * 60 * 60 * 1000
				&& jgTime < 30 * 24 * 60 * 60 * 1000L) {// 一月内
			int day = (int) (jgTime / (24 * 60 * 60 * 1000));
			s = day + "天前";
		} else if (jgTime >= 30 * 24 * 60 * 60 * 1000L
				&& jgTime < 12 * 30 * 24 * 60 * 60 * 1000L) {// 一年内
			// Months are counted as 30-day units and years as 360-day units, so 45 days reads 1个月前
			// and 365 days reads 1年前.
			int mouth = (int) (jgTime / (30 * 24 * 60 * 60 * 1000L));
			s = mouth + "个月前";
		} else {// 大于一年
			int year = (int) (jgTime / (12 * 30 * 24 * 60 * 60 * 1000L));
			s = year + "年前";
		}
		return s;
	}

}
