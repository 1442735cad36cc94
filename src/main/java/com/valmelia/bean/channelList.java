package com.valmelia.bean;

/**
 * 点播节目所属栏目
 */
public class channelList {
	private String id;
	private String channelType;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getChannelType() { return channelType; }
	public void setChannelType(String channelType) { this.channelType = channelType; }
}
