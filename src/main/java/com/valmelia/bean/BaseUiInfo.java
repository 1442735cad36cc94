package com.valmelia.bean;

import java.util.ArrayList;

/**
 * “我的”页面中的一个控件：peizhi_name 为控件类型，c_style 为样式，scale 为宽高比
 */
public class BaseUiInfo {
	private String peizhi_name;
	private String c_name;
	private String c_style;
	private String scale;
	private ArrayList<BaseUiItemInfo> categoryInfo;

	public String getPeizhi_name() { return peizhi_name; }
	public void setPeizhi_name(String peizhi_name) { this.peizhi_name = peizhi_name; }
	public String getC_name() { return c_name; }
	public void setC_name(String c_name) { this.c_name = c_name; }
	public String getC_style() { return c_style; }
	public void setC_style(String c_style) { this.c_style = c_style; }
	public String getScale() { return scale; }
	public void setScale(String scale) { this.scale = scale; }
	public ArrayList<BaseUiItemInfo> getCategoryInfo() { return categoryInfo; }
	public void setCategoryInfo(ArrayList<BaseUiItemInfo> categoryInfo) { this.categoryInfo = categoryInfo; }
}
