package com.valmelia.bean;

import java.io.Serializable;

/**
 * 首页控件中的一项：图片、链接、标题、更新时间
 */
public class shouyeitembean implements Serializable {
	private String IMG;
	private String URL;
	private String TITLE;
	private String time;

	public String getIMG() { return IMG; }
	public void setIMG(String IMG) { this.IMG = IMG; }
	public String getURL() { return URL; }
	public void setURL(String URL) { this.URL = URL; }
	public String getTITLE() { return TITLE; }
	public void setTITLE(String TITLE) { this.TITLE = TITLE; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
