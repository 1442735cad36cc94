package com.valmelia.bean;

/**
 * 直播频道
 */
public class Liveiteminfo {
	private String chaId;
	private String description;
	private String itemVo;
	public String name;
	private String path;//海报
	private String url;//播放地址

	public String getChaId() { return chaId; }
	public void setChaId(String chaId) { this.chaId = chaId; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getItemVo() { return itemVo; }
	public void setItemVo(String itemVo) { this.itemVo = itemVo; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
