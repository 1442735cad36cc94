package com.valmelia.news.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.valmelia.util.MyLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 终端信息与时间的辅助方法
 */
public class GetSubsidiaryUtils {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** WLAN 网卡的 MAC 地址（"aa:bb:cc:dd:ee:ff"），取不到时为 "" */
	public static String getMac(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if ("wlan0".equals(ni.getName()) && mac != null) {
					StringBuilder sb = new StringBuilder();
					for (byte b : mac) {
						sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
			MyLog.w("取 MAC 失败：" + e);
		}
		return "";
	}

	/** 设备 IMEI，没有读取权限或取不到时为 "" */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** 本机第一个非回环 IPv4 地址，取不到时为 "" */
	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			MyLog.w("取 IP 失败：" + e);
		}
		return "";
	}

	/** 当前时间，"yyyy-MM-dd HH:mm:ss" */
	public static String getCurDate() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
	}

	/** getCurDate 格式的时间换成秒数（自 1970 年起）的文本；格式不对时为 "" */
	public static String getStringToDate(String date) {
		try {
			return String.valueOf(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime() / 1000);
		} catch (ParseException e) {
			return "";
		}
	}

	/** 秒数写成 "HH:mm:ss"（小时可超过 24） */
	public static String formatDuring(long seconds) {
		return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
