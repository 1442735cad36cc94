package com.valmelia.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把图片保存成文件
 */
public class BitmapUtil {

	/** 存为 JPEG：dir + name，目录不存在时先建 */
	public static void saveBitmap2file(Bitmap bmp, String dir, String name) {
		save(bmp, dir, name, Bitmap.CompressFormat.JPEG);
	}

	/** 存为 PNG：dir + name，目录不存在时先建 */
	public static void saveBitmap2file_png(Bitmap bmp, String dir, String name) {
		save(bmp, dir, name, Bitmap.CompressFormat.PNG);
	}

	private static void save(Bitmap bmp, String dir, String name, Bitmap.CompressFormat format) {
		File folder = new File(dir);
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(folder, name))) {
			bmp.compress(format, 100, out);
		} catch (IOException e) {
			MyLog.w("图片保存失败：" + e);
		}
	}
}
