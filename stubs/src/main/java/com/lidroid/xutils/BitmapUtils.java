/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): loads an image (http(s) URL or file path) off the main
 * thread with BitmapFactory and shows it on the main thread (image of an ImageView, background of other views). */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	/** The last uri asked for each view, so that a late image does not land on a view reused for another. */
	private static final Map<View, String> LATEST = new WeakHashMap<View, String>();

	private final Context context;
	private int loadFailedImage;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public <T extends View> void display(final T container, final String uri) {
		synchronized (LATEST) {
			LATEST.put(container, uri);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(uri);
				main.post(new Runnable() {
					public void run() {
						synchronized (LATEST) {
							if (!TextUtils.equals(LATEST.get(container), uri)) {
								return;
							}
						}
						if (bitmap != null) {
							if (container instanceof ImageView) {
								((ImageView) container).setImageBitmap(bitmap);
							} else {
								container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
							}
						} else if (loadFailedImage != 0) {
							if (container instanceof ImageView) {
								((ImageView) container).setImageResource(loadFailedImage);
							} else {
								container.setBackgroundResource(loadFailedImage);
							}
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
				try (InputStream in = c.getInputStream()) {
					return BitmapFactory.decodeStream(in);
				} finally {
					c.disconnect();
				}
			}
			return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
		} catch (Exception e) {
			return null;
		}
	}
}
