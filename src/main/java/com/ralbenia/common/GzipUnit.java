package com.ralbenia.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩：失败时返回 null，调用者就不压缩发送
 */
public class GzipUnit {

	public static byte[] compress(String str) {
		if (str == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(str.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ConsoleLog.error("run error: " + e.getMessage());
			return null;
		}
		return out.toByteArray();
	}
}
