package com.valmelia.application;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * The app's Application: the traffic tracker of TrafficApp, and what the screens share.
 */
public class MyApp extends TrafficApp {

	private static MyApp myApplication;

	/** the module that the app was opened for; read by the statistics and the web pages */
	public static String Modle;

	/** whether an update is being downloaded */
	private boolean download;

	public static MyApp getMyApplication() {
		return myApplication;
	}

	public static Context getContext() {
		return myApplication.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myApplication = this;
		// the image loader and the chat kit must be ready before the first screen uses them
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		TUIKit.init(this);
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}
}
