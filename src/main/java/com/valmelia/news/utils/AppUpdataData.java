package com.valmelia.news.utils;

import java.util.ArrayList;

/**
 * 版本更新说明（"版本信息"页的列表；第一条也是更新提示框的正文）
 */
public class AppUpdataData {

	public static ArrayList<AppUpdataInfo> GetUpDataData() {
		ArrayList<AppUpdataInfo> infos = new ArrayList<>();
		infos.add(new AppUpdataInfo("本次更新", "1. 优化页面显示与使用体验\n2. 修复已知问题"));
		return infos;
	}
}
