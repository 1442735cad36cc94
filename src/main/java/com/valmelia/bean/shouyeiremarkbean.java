/*
 * Serializable set of display options for one element: alignment, sizes, title text and type,
 * colors, background, banner and ad settings, spacing, and row and column counts. It holds no
 * logic, since each field has a getter and setter that just store and return the value. Unset
 * numbers read as 0 and unset flags as false. Code that uses column, rows or scale as a count or
 * divisor must therefore handle 0.
 */
package com.valmelia.bean;

import java.io.Serializable;

public class shouyeiremarkbean implements Serializable {
	/**
	 * align is free text, and nothing here limits it to a fixed set of values.
	 */
	private String align;
	private int iconSize;
	private int titleSize;
	private String titleCont;
	private boolean radius;
	private String more;
	/**
	 * ValmeliaTitle_NewFirst.CreateTitle takes showTitle as an int and maps 1, 2 and 3 to left,
	 * center and right, with anything else treated as left. This String must therefore be
	 * converted before it is passed there, and text that does not map to 2 or 3 ends up left.
	 */
	private String showTitle;
	private String moreText;
	private int fontSize;
	private int column;
	/**
	 * Kept as text, not as a color int, so it has to be converted before it can be applied to a
	 * view.
	 */
	private String fontColor;
	/**
	 * If passed to ValmeliaTitle_NewFirst.CreateTitle as backgroundImage, only its emptiness is
	 * checked there.
	 */
	private String backgroundImage;
	private boolean asAdv;
	/**
	 * As the screen argument of ValmeliaTitle_NewFirst.CreateTitle, true removes the heading row's
	 * side margins.
	 */
	private boolean screen;//是否bannner background
	private float scale;//banner 高宽比例
	private boolean abruption;//是否滑动
	private int style;//控件样式
	private boolean showText;//显示文字
	private float showTitleBgOpacity;//文字背景
	private boolean firstBanner;//是否为第一个banner
	private String iconSrc;//图标地址
	private String titleType;//标题类型
	private String adServer;//广告服务
	private String adBgImg;//广告背景
	private int horizontalSpacing;//间距
	/**
	 * Float, unlike horizontalSpacing, which is an int; both read as 0 when unset.
	 */
	private float horizontalScale;//比例
	private int rows;//遍历行数


	public String getAdBgImg() {
		return adBgImg;
	}

	public void setAdBgImg(String adBgImg) {
		this.adBgImg = adBgImg;
	}

	public String getAdServer() {
		return adServer;
	}
	public void setAdServer(String adServer) {
		this.adServer = adServer;
	}
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}



	public float getHorizontalScale() {
		return horizontalScale;
	}

	public void setHorizontalScale(float horizontalScale) {
		this.horizontalScale = horizontalScale;
	}

	public String getMoreText() {
		return moreText;
	}
	public void setMoreText(String moreText) {
		this.moreText = moreText;
	}
	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontColor() {
		return fontColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public boolean isRadius() {
		return radius;
	}

	public void setRadius(boolean radius) {
		this.radius = radius;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public float getShowTitleBgOpacity() {
		return showTitleBgOpacity;
	}

	public void setShowTitleBgOpacity(float showTitleBgOpacity) {
		this.showTitleBgOpacity = showTitleBgOpacity;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public boolean isScreen() {
		return screen;
	}

	public void setScreen(boolean screen) {
		this.screen = screen;
	}

	public int getIconSize() {
		return iconSize;
	}

	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	public boolean isAbruption() {
		return abruption;
	}

	public void setAbruption(boolean abruption) {
		this.abruption = abruption;
	}

	public boolean isAsAdv() {
		return asAdv;
	}

	public void setAsAdv(boolean asAdv) {
		this.asAdv = asAdv;
	}

	public String getTitleType() {
		return titleType;
	}

	public void setTitleType(String titleType) {
		this.titleType= titleType;
	}

	public String getTitleCont() {
		return titleCont;
	}

	public void setTitleCont(String titleCont) {
		this.titleCont = titleCont;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public boolean isShowText() {
		return showText;
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
	}

	public boolean isFirstBanner() {
		return firstBanner;
	}

	public void setFirstBanner(boolean firstBanner) {
		this.firstBanner = firstBanner;
	}

	public String getIconSrc() {
		return iconSrc;
	}

	public void setIconSrc(String iconSrc) {
		this.iconSrc = iconSrc;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}



}
