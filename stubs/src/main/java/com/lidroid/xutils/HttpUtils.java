/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): sends requests and downloads files over
 * HttpURLConnection off the main thread (see HttpHandler); GET bodies are kept for the configured cache expiry. */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class HttpUtils {
	private static long defaultCacheExpiry;
	private long currentCacheExpiry = -1;
	private int timeout = 15000;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** How long (ms) GET answers of this HttpUtils are kept. */
	public void configCurrentHttpCacheExpiry(long expiry) {
		currentCacheExpiry = expiry;
	}

	/** How long (ms) GET answers are kept where no current expiry is set. */
	public static void configDefaultHttpCacheExpiry(long expiry) {
		defaultCacheExpiry = expiry;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return start(method, url, params, null, callBack);
	}

	public HttpHandler<File> download(String url, String target, RequestParams params, RequestCallBack<File> callBack) {
		return download(HttpMethod.GET, url, target, params, callBack);
	}

	public HttpHandler<File> download(HttpMethod method, String url, String target, RequestParams params,
			RequestCallBack<File> callBack) {
		return start(method, url, params, new File(target), callBack);
	}

	private <T> HttpHandler<T> start(HttpMethod method, String url, RequestParams params, File target,
			RequestCallBack<T> callBack) {
		long expiry = currentCacheExpiry >= 0 ? currentCacheExpiry : defaultCacheExpiry;
		return new HttpHandler<T>(method, url, params, target, callBack, timeout, expiry).start();
	}
}
