package com.valmelia.bean;

import java.util.ArrayList;

/**
 * 直播分类及其频道
 */
public class LiveInfo {
	private String name;
	private ArrayList<Liveiteminfo> channelList;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public ArrayList<Liveiteminfo> getChannelList() { return channelList; }
	public void setChannelList(ArrayList<Liveiteminfo> channelList) { this.channelList = channelList; }
}
