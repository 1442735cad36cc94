package com.valmelia.news.info;

/**
 * 新闻栏目：is_natave 为本地新闻栏目，is_valmelia_news 为资讯栏目，is_valmelia_attention 为关注栏目
 */
public class ChannelInfo {
	private String seq;
	private String title;
	private String key;
	private String img;
	private String channelJumpUrl;
	private String visualizationTemplateKey;
	private boolean is_natave;
	private boolean is_valmelia_news;
	private boolean is_valmelia_attention;

	public void setSeq(String seq) { this.seq = seq; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public String getChannelJumpUrl() { return channelJumpUrl; }
	public void setChannelJumpUrl(String channelJumpUrl) { this.channelJumpUrl = channelJumpUrl; }
	public String getVisualizationTemplateKey() { return visualizationTemplateKey; }
	public void setVisualizationTemplateKey(String visualizationTemplateKey) { this.visualizationTemplateKey = visualizationTemplateKey; }
	public boolean isIs_natave() { return is_natave; }
	public void setIs_natave(boolean is_natave) { this.is_natave = is_natave; }
	public boolean isIs_valmelia_news() { return is_valmelia_news; }
	public void setIs_valmelia_news(boolean is_valmelia_news) { this.is_valmelia_news = is_valmelia_news; }
	public void setIs_valmelia_attention(boolean is_valmelia_attention) { this.is_valmelia_attention = is_valmelia_attention; }
}
