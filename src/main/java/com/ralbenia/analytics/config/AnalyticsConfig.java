package com.ralbenia.analytics.config;

import android.content.Context;

public class AnalyticsConfig {
	
	private static Context appContext;
	
	private static final String sdkPlatform = "Android";
	private static final String sdkVersion = "1.0.0";
	
	// a setting: the system property chiping.analytics.server, with the given address as default
	private static final String srvHost = System.getProperty("chiping.analytics.server", "http://203.0.113.10:1494");
	private static final String srvUrl = "/app/";
	
	public static void onInit(Context context){
		appContext = context;
	}
	
	public static Context getAppContext() {
		return appContext;
	}
	
	public static String getPlatform() {
		return sdkPlatform;
	}
	
	public static String getVersion() {
		return sdkVersion;
	}
	
	public static String getSrvHost() {
		return srvHost;
	}

	public static String getSrvUrl() {
		return srvUrl;
	}
}
