package com.ralbenia.analytics;

import android.content.Context;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.analytics.data.header.HeaderInstance;
import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.Message;
import com.ralbenia.analytics.data.message.MessageManage;
import com.ralbenia.analytics.data.message.PageEvent;
import com.ralbenia.analytics.save.SaveQueue;
import com.ralbenia.analytics.save.SaveThread;
import com.ralbenia.analytics.send.SendThread;
import com.ralbenia.common.ConsoleLog;

import java.util.Map;

public class AIOAnalytics {
	private static boolean isInit = false;
	
	/**
	 * 初始化函数，解析基本信息
	 * 初始化成功后再次调用将被忽略
	 * 
	 * @param appContext Android运行环境
	 * @param from	 	数据来源
	 * @param userName  用户名
	 * @param userID    用户id
	 * @param userPhone 用户手机
	 * @param userImg   用户头像
	 */
	public static void onInit(Context appContext, String from,
									String versions, String name, String areaId,
									String userName, String userID, String userPhone, String userImg) {
		try {
			
			if (true == isInit) {
				ConsoleLog.debug("onInit(): already init");
				return;
			}
			
			//参数检验
			boolean param;
			param = CheckParam.checkInitParam(appContext);
			if (false == param) {
				ConsoleLog.debug("onInit(): param error");
				return;
			}
			
			//Analytics设置
			AnalyticsConfig.onInit(appContext);
			
			//Header信息初始化
			boolean hInsInit = HeaderInstance.onInit(from,
					versions, name, areaId,
					userName, userID, userPhone, userImg);
			if (false == hInsInit) {
				ConsoleLog.debug("onInit(): HeaderInstance init error");
				return;
			}
			
			//开启消息发送线程
			SendThread.onInit();
			
			//开启数据保存线程
			SaveThread.onInit();
		
			//标识已成功初始化
			isInit = true;
		} catch (Exception ex) {
	        ConsoleLog.error("run error: " + ex.getMessage());
	        ConsoleLog.error("run error: " + ex.getStackTrace());
		}
	}
	
	/**
	 * 启动函数，记录Resume事件
	 */
	public static void onResume() {
		try {
			
			if (!isInit) {
				ConsoleLog.debug("onResume(): not init");
				return;
			}
			
			Message msg = MessageManage.addResumeEvent();
			if (null != msg) {
				ConsoleLog.debug("onResume(): new msg=" + msg.toJson());
				
				SaveQueue.push(msg);
			}
		} catch (Exception ex) {
	        ConsoleLog.error("run error: " + ex.getMessage());
	        ConsoleLog.error("run error: " + ex.getStackTrace());
		}
		
	}
	
	/**
	 * 退出函数，记录Pause事件
	 */
	public static void onPause(){
		try {
			
			if (!isInit) {
				ConsoleLog.debug("onPause(): not init");
				return;
			}
			
			Message msg = MessageManage.addPauseEvent();
			if (null != msg) {
				ConsoleLog.debug("onPause(): new msg=" + msg.toJson());
				
				SaveQueue.push(msg);
			}
		} catch (Exception ex) {
	        ConsoleLog.error("run error: " + ex.getMessage());
	        ConsoleLog.error("run error: " + ex.getStackTrace());
		}
	}
	
	/**
	 * 页面进入事件，用来标识进入事件
	 * 
	 * @param pageId 当前页面标识
	 */
	public static void onPageBegin(String pageId) {
		try {
			
			if (!isInit) {
				ConsoleLog.debug("onPageBegin(): not init");
				return;
			}
			
			//参数检验
			boolean param;
			param = CheckParam.checkPageBeginParam(pageId);
			if (false == param) {
				ConsoleLog.debug("onPageBegin(): param error");
				return;
			}
			
			//记录页面进入事件
			MessageManage.addPageBeginEvent(pageId);
			
			return;
		} catch (Exception ex) {
	        ConsoleLog.error("run error: " + ex.getMessage());
	        ConsoleLog.error("run error: " + ex.getStackTrace());
		}
	}
	
	/**
	 * 页面退出事件，用来标识退出事件
	 * @param pageId 当前页面标识
	 * @param pageEvent 页面事件信息
	 */
	public static void onPageEnd(String pageId, PageEvent pageEvent) {
		try {
			
			if (!isInit) {
				ConsoleLog.debug("onPageEnd(): not init");
				return;
			}
			
			//参数检验
			boolean param;
			param = CheckParam.checkPageEndParam(pageId);
			if (false == param) {
				ConsoleLog.debug("onPageEnd(): param error");
				return;
			}
			
			Message msg = MessageManage.addPageEndEvent(pageId, pageEvent);
			if (null != msg) {
				ConsoleLog.debug("onPageEnd(): new msg=" + msg.toJson());
				
				SaveQueue.push(msg);
			}
			
			return;
		} catch (Exception ex) {
	        ConsoleLog.error("run error: " + ex.getMessage());
	        ConsoleLog.error("run error: " + ex.getStackTrace());
		}
	}
	
	/**
	 * EventId方法，用于标识进入程序后的一些单独事件，比如
	 * 点击某个ImageButton，点击某个ListView
	 * @param eventId 发生的事件Id，需要使用抽象的说明性名称，
	 * 比如 PLAY_MUSIC_BUTTON, LIVE_BUTTON, 而不是Button_1（必填）
	 */
	public static void onEvent(String eventId) {
		AIOAnalytics.onEvent(eventId, null);
	}
	
	/**
	 * EventId方法，用于标识进入程序后的一些单独事件，比如
	 * 点击某个ImageButton，点击某个ListView
	 * @param eventId 发生的事件Id，需要使用抽象的说明性名称，
	 * 比如 PLAY_MUSIC_BUTTON, LIVE_BUTTON, 而不是Button_1（必填）
	 * @param countEvent 当前event 所带的存储统计（选填）
	 */
	public static void onEvent(String eventId, CountEvent countEvent) {
		try {
			
			if (!isInit) {
				ConsoleLog.debug("onEvent(1): not init");
				return;
			}
			
			//参数检验
			boolean param;
			param = CheckParam.checkEvent1Param(eventId);
			if (false == param) {
				ConsoleLog.debug("onEvent(1): param error");
				return;
			}

		    Message msg = MessageManage.addEvent(eventId, countEvent);
		    if (null != msg) {
				ConsoleLog.debug("onEvent(1): new msg=" + msg.toJson());
				
				SaveQueue.push(msg);
		    }
		} catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + ex.getStackTrace());
		}
	}
	
	/**
	 * EventId方法，用于标识进入程序后的一些单独事件，比如
	 * 点击某个ImageButton，点击某个ListView
	 * @param eventId 发生的事件Id，需要使用抽象的说明性名称，
	 * 比如 PLAY_MUSIC_BUTTON, LIVE_BUTTON, 而不是Button_1（必填）
	 * @param countEvent 当前event 所带的存储统计（选填）
	 * @param mapAttr 属性键值对，用来描述该事件所带有的属性
	 */
	public static void onEvent(String eventId, CountEvent countEvent, Map<String,String> mapAttr) {
		try {
			
	        if (!isInit) {
				ConsoleLog.debug("onEvent(2): not init");
	            return;
	        }
	        
	        //参数检验
	        boolean param;
	        param = CheckParam.checkEvent2Param(eventId, mapAttr);
	        if (!param) {
				ConsoleLog.debug("onEvent(2): param error");
	            return;
	        }
	        
	        Message msg = MessageManage.addEvent(eventId, countEvent, mapAttr);
		    if (null != msg) {
				ConsoleLog.debug("onEvent(2): new msg=" + msg.toJson());
				
				SaveQueue.push(msg);
		    }
	        
		} catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + ex.getStackTrace());
		}
	}
	
	/**
	 * EventId方法，用于标识进入程序后的一些单独事件，比如
	 * 点击某个ImageButton，点击某个ListView
	 * @param eventId 发生的事件Id，需要使用抽象的说明性名称，
	 * 比如 PLAY_MUSIC_BUTTON, LIVE_BUTTON, 而不是Button_1（必填）
	 * @param countEvent 当前event 所带的存储统计（选填）
	 * @param mapAttr 属性键值对，用来描述该事件所带有的属性
	 * @param value 事件的计数值
	 */
	public static void onEvent(String eventId, CountEvent countEvent, Map<String,String> mapAttr, int value) {
		try {
	        if (!isInit) {
				ConsoleLog.debug("onEvent(3): not init");
	            return;
	        }
	        
	        //参数检验
	        boolean param;
	        param = CheckParam.checkEvent3Param(eventId, mapAttr, value);
	        if (false == param) {
				ConsoleLog.debug("onEvent(3): param error");
	            return;
	        }
	        
	        Message msg = MessageManage.addEvent(eventId, countEvent, mapAttr, value);
		    if (null != msg) {
				ConsoleLog.debug("onEvent(3): new msg=" + msg.toJson());
				
				SaveQueue.push(msg);
		    }
	        
		} catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + ex.getStackTrace());
		}
	}
	
}
