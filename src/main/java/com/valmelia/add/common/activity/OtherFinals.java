/*
 * Shared constants: a share link, paging and request parameter strings, screen codes, broadcast
 * actions and the external storage folders for images, cache and downloads.
 */
package com.valmelia.add.common.activity;

import android.os.Environment;

public class OtherFinals {

	public static final String SAHRE_URL = "http://share.example:8080/share.html";

	public static final String PAGE_SIZE = "12";
	public static final String USERDEVICE = "1";
	public static final String STYLE = "1";
	public static String PIC_NAME = "";
	/**
	 * Computed once when the class is first loaded; the image, cache and download folders below
	 * all hang off this root, e.g. root plus image/ for cover uploads.
	 */
	public static final String PATH_SD = Environment.getExternalStorageDirectory().getPath() + "/GuiMi/";
	public static final String DIR_IMG = PATH_SD + "image/";// 图片上传根目录
	public static final String DIR_CACHE = PATH_SD + "cache/";
	public static final String DIR_DOWN = PATH_SD + "down/";
	public static final int USERDETAIL = 3;
	public static final int LOGIN = 4;
	public static final int GOODSDETAIL = 5;
	public static final int STYLEDETAIL = 6;
	public static final String BROAD_ACTION = "com.threeti.Empty.finshAllActivity";
	public static final String BROAD_SHARE = "com.threeti.share";
	public static final String GOODS = "2";
}
