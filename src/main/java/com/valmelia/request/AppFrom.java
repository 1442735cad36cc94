/*
 * Names the app stores an install can come from, each pairing a short identifier with a display
 * title that its two getters read back.
 */
package com.valmelia.request;

public enum AppFrom {
	APPSTORE("Appstore", "苹果应用商店"),
	VALMELIA("valmelia", "示例APP商城"),
	YYB("YYB", "应用宝"),
	HUAWEI("Huawei", "华为应用市场"),
	OPPO("Oppo", "Oppo软件商店"),
	VIVO("Vivo", "Vivo应用商店"),
	XIAOMI("Xiaomi", "小米应用商店"),
	BAIDU("Baidu", "百度手机助手"),
	SLL("360", "360手机助手"),
	ANZHI("Anzhi", "安智市场");

	String fromId;
	String fromTitle;

	AppFrom(String fromId, String fromTitle) {
		this.fromId = fromId;
		this.fromTitle = fromTitle;
	}

	public String GetFromId() {
		return fromId;
	}

	public String GetFromTitle() {
		return fromTitle;
	}
}
