package com.valmelia.bean;

/**
 * 积分明细中的一条
 */
public class scoreInfo {
	private String addnum;//增减的积分

	public String getAddnum() { return addnum; }
	public void setAddnum(String addnum) { this.addnum = addnum; }
}
