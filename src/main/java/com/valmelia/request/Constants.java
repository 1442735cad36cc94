/*
 * Holds action name strings in the nested static Action class, reached as Constants.Action.NAME.
 * Each value is the same prefix as Myurl.PACKAGE joined directly to the constant's name with no
 * dot between, so MAIN_SWITCHTO_MINE becomes com.valmelia.chipingMAIN_SWITCHTO_MINE.
 */
package com.valmelia.request;

public class Constants {

	public static class Action {
		// 跳转新闻模块
		public static final String MAIN_SWITCHTO_FIRSTPAGE = "com.valmelia.chipingMAIN_SWITCHTO_FIRSTPAGE";
		// 跳转频道模块
		public static final String MAIN_SWITCHTO_NEWS = "com.valmelia.chipingMAIN_SWITCHTO_NEWS";
		// 跳转发现模块
		public static final String MAIN_SWITCHTO_FIND = "com.valmelia.chipingMAIN_SWITCHTO_FIND";
		// 跳转栏目模块
		public static final String MAIN_SWITCHTO_CLASSFIY = "com.valmelia.chipingMAIN_SWITCHTO_CLASSFIY";
		// 跳转我的模块
		public static final String MAIN_SWITCHTO_MINE = "com.valmelia.chipingMAIN_SWITCHTO_MINE";
		//新闻移动至第一个位置
		public static final String NEWS_TOFIRSTPOSITION = "com.valmelia.chipingNEWS_TOFIRSTPOSITION";
		//网页消息分享
		public static final String WEB_PAGETOSHARE = "com.valmelia.chipingWEB_PAGETOSHARE";
	}
  
}
