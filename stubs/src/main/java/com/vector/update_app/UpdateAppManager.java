/* Stand-in for update_app's UpdateAppManager (not served): downloads the bean's APK to its target path on a worker
 * thread, reports to the callback on the main thread, then hands the file to the system installer. */
package com.vector.update_app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppManager {
	public static void download(final Context context, final UpdateAppBean bean, final DownloadService.DownloadCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		callback.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = fetch(bean, callback, main);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) install(context, file, callback);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}, "UpdateAppManager").start();
	}

	private static File fetch(UpdateAppBean bean, final DownloadService.DownloadCallback callback, Handler main) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(bean.getApkFileUrl()).openConnection();
		try {
			if (connection.getResponseCode() / 100 != 2) throw new Exception("HTTP " + connection.getResponseCode());
			final long total = connection.getContentLength();
			String name = new File(connection.getURL().getPath()).getName();
			File file = new File(bean.getTargetPath(), name.isEmpty() ? "update.apk" : name);
			file.getParentFile().mkdirs();
			if (total > 0) {
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.setMax(total);
					}
				});
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[16384];
				long done = 0;
				int percent = -1;
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
					done += n;
					if (total > 0 && done * 100 / total != percent) {
						percent = (int) (done * 100 / total);
						final float progress = (float) done / total;
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.onProgress(progress, total);
							}
						});
					}
				}
			}
			return file;
		} finally {
			connection.disconnect();
		}
	}

	private static void install(Context context, File file, DownloadService.DownloadCallback callback) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) { // no installer, or file uris refused without a FileProvider
			callback.onError(String.valueOf(e.getMessage()));
		}
	}
}
