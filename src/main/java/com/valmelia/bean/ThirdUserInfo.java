package com.valmelia.bean;

/**
 * 用户绑定的第三方账号
 */
public class ThirdUserInfo {
	private String adtype;//账号类型
	private String thirdid;
	private String userpic;

	public String getAdtype() { return adtype; }
	public void setAdtype(String adtype) { this.adtype = adtype; }
	public void setThirdid(String thirdid) { this.thirdid = thirdid; }
	public void setUserpic(String userpic) { this.userpic = userpic; }
}
