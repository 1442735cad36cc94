package com.valmelia.news.utils;

/**
 * 一条版本更新说明
 */
public class AppUpdataInfo {
	private final String title;
	private final String context;

	public AppUpdataInfo(String title, String context) {
		this.title = title;
		this.context = context;
	}

	public String getTitle() {
		return title;
	}

	public String getContext() {
		return context;
	}
}
