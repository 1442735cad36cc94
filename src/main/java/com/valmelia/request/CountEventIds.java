/*
 * Enumerates the countable app and user events, each carrying a numeric event id and a readable
 * title. The ids are grouped by their thousands digit: 1xxx for app start, exit and background,
 * 2xxx for account actions, 3xxx for settings and tools, 4xxx for feature buttons, 5xxx for
 * modules and 6xxx for lists.
 */
package com.valmelia.request;

public enum CountEventIds {
	APPOPEM(1001, "APP启动"),
	APPCLOSE(1002, "APP退出"),
	APPBACKGROUND(1003, "APP后台运行"),
	USERLOGIN(2001, "用户登录"),
	USERLOGOUT(2002, "用户退出"),
	USERREGIST(2003, "用户注册"),
	USERCHANGEINFO(2004, "修改账户信息"),
	USERBIND(2005, "关联账号"),
	SIGN(2006, "签到"),
	INTEGRAL(2007, "我的积分"),
	BALANCE(2008, "我的余额"),
	USERAGREEMENT(2009, "用户协议"),
	PRIVACYPOLICY(2010, "隐私政策"),
	CHECKUPDATE(3001, "检测更新"),
	VERSIONINFO(3002, "版本介绍"),
	CLEARCACHE(3003, "清除缓存"),
	PERMISSIONSET(3004, "权限设置"),
	USERFEEDBACK(3005, "用户反馈"),
	ABOUTME(3006, "关于我们"),
	MESSAGE(3007, "消息"),
	SCAN(3008, "扫一扫"),
	COLLECT(3009, "收藏"),
	DOWNLOAD(3010, "下载"),
	REFERRER(3011, "推荐人"),
	NEWSSEARCH(4001, "新闻搜索"),
	WEATHER(4002, "天气"),
	TIMES(4003, "时报"),
	FINDTREASUER(4004, "全民寻宝"),
	MYMONITOR(4005, "我的监控"),
	GAMEONLINE(4006, "在线游戏"),
	ELECTROMBILE(4007, "查电动车"),
	INTEGRALSHOP(4008, "积分商城"),
	REDENVELOPE(4009, "活动红包"),
	SCHOOLBUS(4010, "家校公交"),
	BBSONLINE(4011, "线上论坛"),
	PARTYINFO(4012, "党建信息"),
	WISDOMPARK(4013, "智慧停车"),
	SHORTVIDEO(4014, "短视频"),
	NINGSCHOOL(4015, "宁学堂"),
	LIVVIDEO(4016, "视频直播"),
	VODVIDEO(4017, "视频点播"),
	PARTVOD(4018, "党建视频点播"),
	SNAPSHOT(4019, "随手拍"),
	SINGLEVOD(4020, "指定频道点播"),
	TOMINIPROGRAM(4021, "跳转小程序"),
	TOAOHERAPP(4022, "跳转第三方APP"),
	NEARSHOP(4023, "附近商户按钮"),
	SHORTCUT(4024, "创建快捷方式"),
	NEWSSHARE(4025, "新闻分享"),
	OFFLINEPAY(4026, "线下支付"),
	COLUMN(5001, "APP栏目模块"),
	FLAGS(5002, "新闻标签模块"),
	LIVLIST(6001, "视频直播列表"),
	VODLIST(6002, "视频点播列表"),
	SHORTVIDEOLIST(6003, "短视频列表"),
	NEARSHOPLIST(6004, "附近商户列表"),
	SLIDELIST(6005, "轮播图列表"),
	NEWSLIST(6006, "栏目新闻列表"),
	SEARCHLIST(6007, "搜索新闻列表"),
	NAVLIST(6008, "导航列表"),
	COLLECTLIST(6009, "收藏列表"),
	NEWSVODLIST(6010, "新闻模块视频列表");

	/**
	 * Every id in the list is distinct, but nothing enforces this, so a new constant must take an
	 * unused number within its group.
	 */
	int eventId;
	String eventTitle;

	CountEventIds(int eventId, String eventTitle) {
		this.eventId = eventId;
		this.eventTitle = eventTitle;
	}

	/**
	 * There is no reverse lookup, so finding the constant for an id such as 3003 means scanning
	 * values() for a match.
	 */
	public int GetEventId() {
		return eventId;
	}

	public String GetEventTitle() {
		return eventTitle;
	}
}
