package com.valmelia.bean;

/**
 * 点播子栏目
 */
public class ChannelSunSun {
	private String id;
	private String name;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
