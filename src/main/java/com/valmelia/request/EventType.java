/*
 * Groups string detail codes for events into static nested classes, several named like
 * CountEventIds constants such as APPOPEM, CHECKUPDATE and USERLOGIN. Each nested class only holds
 * constants. The values are digits kept as strings, so they are compared as text, not as numbers.
 */
package com.valmelia.request;

public class EventType {

	/**
	 * Unlike the other groups, these two values are words rather than digit codes.
	 */
	public static class PAGEEVENT {
		/**
		 * 开始
		 */
		public static final String START = "start";

		/**
		 * 结束
		 */
		public static final String END = "end";
	}
	
	public static class APPOPEM {
		/**
		 * 来自桌面入口
		 */
		public static final String APP = "1";

		/**
		 * 来自快捷方式入口
		 */
		public static final String Shortcut = "2";

		/**
		 * 来自通知栏入口
		 */
		public static final String Notify = "3";

		/**
		 * 来自其他方式
		 */
		public static final String Other = "4";
	}

	public static class CHECKUPDATE {
		/**
		 * 最新版本
		 */
		public static final String New = "0";

		/**
		 * 需要更新
		 */
		public static final String Update = "1";

		/**
		 * 取消更新
		 */
		public static final String Cance = "2";
	}

	public static class NEARSHOP {
		/**
		 * 广告区域
		 */
		public static final String AD = "0";

		/**
		 * 热点商户
		 */
		public static final String HOT = "1";

		/**
		 * 更多商户（附近）
		 */
		public static final String MORE = "2";
	}

	public static class NEWSSHARE {
		/**
		 * 朋友圈
		 */
		public static final String WechatMoments = "0";

		/**
		 * 微信好友
		 */
		public static final String Wechat = "1";

		/**
		 * QQ好友
		 */
		public static final String QQ = "2";

		/**
		 * 微博好友
		 */
		public static final String Weibo = "3";

		/**
		 * QQ空间
		 */
		public static final String QZone = "4";

		/**
		 * 其他方式
		 */
		public static final String Other = "5";
	}

	public static class USERCHANGEINFO {
		/**
		 * 上传头像
		 */
		public static final String ChangeImg = "1";

		/**
		 * 修改用户名
		 */
		public static final String ChangeName = "2";

		/**
		 * 修改头像和用户名
		 */
		public static final String ChangeImgName = "3";

		/**
		 * 修改密码
		 */
		public static final String ChangePsd = "4";

		/**
		 * 修改手机号
		 */
		public static final String ChangePhone = "5";

	}

	/**
	 * These codes are not consecutive: 2 is unused, and Merchant takes 5 although it is listed
	 * after Weibo at 6. A new code should be checked against every existing value rather than
	 * added in listing order.
	 */
	public static class USERLOGIN {
		/**
		 * UK用户登录
		 */
		public static final String UK = "0";
		
		/**
		 * APP用户登录
		 */
		public static final String APP = "1";

		/**
		 * QQ用户登录
		 */
		public static final String QQ = "3";

		/**
		 * 微信用户登录
		 */
		public static final String Wechat = "4";

		/**
		 * 微博用户登录
		 */
		public static final String Weibo = "6";

		/**
		 * 商户登录
		 */
		public static final String Merchant = "5";
	}

	public static class USERBIND {
		/**
		 * 微信
		 */
		public static final String Wechat = "1";

		/**
		 * QQ
		 */
		public static final String QQ = "2";

		/**
		 * 微博
		 */
		public static final String Weibo = "3";
	}

	/**
	 * NULL is the text 0, meaning no payment channel; it is not a Java null reference.
	 */
	public static class Event_TXType {
		/**
		 * 无
		 */
		public static final String NULL = "0";

		/**
		 * 微信
		 */
		public static final String Wechat = "1";

		/**
		 * 支付宝
		 */
		public static final String AliPay = "2";
	}
}
