package com.valmelia.bean;

import java.util.List;

/**
 * 点播节目
 */
public class MovieInfo {
	private String id;
	private String name;
	private String path;//海报
	private String url;//播放地址
	private String reserve2;//备用播放地址
	private String actor;
	private String director;
	private String channelType;
	private String playNo;
	private String showIntro;
	private String sort;
	private List<MovieItemInfo> childItem;//剧集
	private List<channelList> channelList;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getReserve2() { return reserve2; }
	public void setReserve2(String reserve2) { this.reserve2 = reserve2; }
	public String getActor() { return actor; }
	public void setActor(String actor) { this.actor = actor; }
	public String getDirector() { return director; }
	public void setDirector(String director) { this.director = director; }
	public String getChannelType() { return channelType; }
	public void setChannelType(String channelType) { this.channelType = channelType; }
	public String getPlayNo() { return playNo; }
	public void setPlayNo(String playNo) { this.playNo = playNo; }
	public String getShowIntro() { return showIntro; }
	public void setShowIntro(String showIntro) { this.showIntro = showIntro; }
	public String getSort() { return sort; }
	public void setSort(String sort) { this.sort = sort; }
	public List<MovieItemInfo> getChildItem() { return childItem; }
	public void setChildItem(List<MovieItemInfo> childItem) { this.childItem = childItem; }
	public List<channelList> getChannelList() { return channelList; }
	public void setChannelList(List<channelList> channelList) { this.channelList = channelList; }
}
