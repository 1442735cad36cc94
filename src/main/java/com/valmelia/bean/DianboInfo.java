package com.valmelia.bean;

import java.util.List;

/**
 * 点播分类及其子栏目
 */
public class DianboInfo {
	private String id;
	private String name;
	private List<ChannelSunSun> channelList;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<ChannelSunSun> getChannelList() { return channelList; }
	public void setChannelList(List<ChannelSunSun> channelList) { this.channelList = channelList; }
}
