package com.valmelia.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
public class CacheManager {

	/** 缓存总大小，写成 "512Byte"、"12.50KB"、"3.20MB"、"1.05GB" */
	public static String getTotalCacheSize(Context context) {
		long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
		double kb = size / 1024.0;
		if (kb < 1) {
			return size + "Byte";
		}
		double mb = kb / 1024;
		if (mb < 1) {
			return String.format(Locale.ROOT, "%.2fKB", kb);
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return String.format(Locale.ROOT, "%.2fMB", mb);
		}
		return String.format(Locale.ROOT, "%.2fGB", gb);
	}

	/** 删除两个缓存目录里的全部内容（目录本身保留） */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long folderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += folderSize(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteContents(child);
				child.delete();
			}
		}
	}
}
