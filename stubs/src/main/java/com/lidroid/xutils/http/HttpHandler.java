/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): one request over HttpURLConnection, run on a worker
 * thread; its callbacks are posted to the Android main thread. cancel() stops it and drops the callbacks. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHandler<T> implements Runnable {
	/** GET bodies kept for their expiry: url -> {body, expiry time in ms}. */
	private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	private final Handler main = new Handler(Looper.getMainLooper());
	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final RequestCallBack<T> callBack;
	private final int timeout;
	private final long cacheExpiry;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;
	private long lastLoading;
	private long lastCurrent = -1;

	public HttpHandler(HttpMethod method, String url, RequestParams params, File target,
			RequestCallBack<T> callBack, int timeout, long cacheExpiry) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.callBack = callBack;
		this.timeout = timeout;
		this.cacheExpiry = cacheExpiry;
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	public void run() {
		HttpURLConnection c = null;
		try {
			String address = escape(params == null ? url : params.appendQuery(url));
			boolean cached = method == HttpMethod.GET && target == null && cacheExpiry > 0;
			if (cached) {
				synchronized (CACHE) {
					Object[] hit = CACHE.get(address);
					if (hit != null && (Long) hit[1] > System.currentTimeMillis()) {
						success(hit[0]);
						return;
					}
				}
			}
			c = (HttpURLConnection) new URL(address).openConnection();
			connection = c;
			if (cancelled) {
				return;
			}
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setRequestMethod(method.name());
			if (method != HttpMethod.GET) {
				upload(c);
			}
			int code = c.getResponseCode();
			if (code >= 300) {
				String reason = c.getResponseMessage();
				failure(new HttpException(code, reason), reason);
				return;
			}
			if (target != null && target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			OutputStream out = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				long total = c.getContentLengthLong();
				long current = 0;
				lastLoading = 0;
				lastCurrent = -1;
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
					current += n;
					loading(total, current, false, false);
				}
				loading(total, current, false, true);
			} finally {
				out.close();
			}
			if (target != null) {
				success(target);
				return;
			}
			String body = new String(((ByteArrayOutputStream) out).toByteArray(), charset(c.getContentType()));
			if (cached) {
				synchronized (CACHE) {
					for (Iterator<Object[]> it = CACHE.values().iterator(); it.hasNext(); ) {
						if ((Long) it.next()[1] <= System.currentTimeMillis()) {
							it.remove();
						}
					}
					CACHE.put(address, new Object[]{body, System.currentTimeMillis() + cacheExpiry});
				}
			}
			success(body);
		} catch (IOException | RuntimeException e) {
			failure(new HttpException(e), e.getMessage());
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	/** Sends the body of the params (an empty one when there is none), reporting the upload progress. */
	private void upload(HttpURLConnection c) throws IOException {
		HttpEntity entity = params == null ? null : params.getEntity();
		if (entity == null) {
			entity = new ByteArrayEntity(new byte[0]);
		}
		String type = params != null && params.getContentType() != null ? params.getContentType()
				: entity.getContentType() != null ? entity.getContentType().getValue() : null;
		if (type != null) {
			c.setRequestProperty("Content-Type", type);
		}
		final long total = entity.getContentLength();
		if (total >= 0) {
			c.setFixedLengthStreamingMode(total);
		} else {
			c.setChunkedStreamingMode(0);
		}
		c.setDoOutput(true);
		try (OutputStream out = new FilterOutputStream(c.getOutputStream()) {
			long current;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				current += len;
				loading(total, current, true, false);
			}

			@Override
			public void close() throws IOException {
				super.close();
				loading(total, current, true, true);
			}
		}) {
			entity.writeTo(out);
		}
	}

	/** Percent-encodes the bytes that may not stand in a URL (non-ASCII text, spaces), as callers pass them raw. */
	private static String escape(String address) {
		StringBuilder s = new StringBuilder();
		for (byte b : address.getBytes(StandardCharsets.UTF_8)) {
			if (b > ' ' && b < 0x7f) {
				s.append((char) b);
			} else {
				s.append('%').append(String.format("%02X", b & 0xff));
			}
		}
		return s.toString();
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}

	/** Posts onStart, then runs the request on the worker pool. */
	public HttpHandler<T> start() {
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		POOL.execute(this);
		return this;
	}

	/** Posts the progress at most every 100 ms, and once more when complete unless that was the last one posted. */
	private void loading(final long total, final long current, final boolean isUploading, boolean done) {
		long now = System.currentTimeMillis();
		if (done ? current == lastCurrent : now - lastLoading < 100) {
			return;
		}
		lastLoading = now;
		lastCurrent = current;
		post(new Runnable() {
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void success(Object result) {
		final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
		post(new Runnable() {
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private void failure(final HttpException error, final String msg) {
		post(new Runnable() {
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	private void post(final Runnable callback) {
		main.post(new Runnable() {
			public void run() {
				if (!cancelled) {
					callback.run();
				}
			}
		});
	}
}
