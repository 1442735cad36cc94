package com.ralbenia.analytics.data.header;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.common.AndroidFile;
import com.ralbenia.common.ConsoleLog;
import com.valmelia.util.GetUUID;

import org.json.JSONObject;

public class DeviceInfo {
	// 设备唯一标识
	private String deviceID;
	// WiFi MAC 地址
	private String mac;
	// APP 广告主标识符 (Advertiser Identifier) 
	private String ifa;
	// Android ANDROID_ID
	private String dpid;
	// 序列号
	private String sid;
	// 机型生厂商
	private String make;
	// 机型厂商ID
	private String makeID;
	// 设备出厂时间
	private Long makeTime;
	// 设备型号
	private String model;
	// 主板名称
	private String board;
	// 设备品牌
	private String brand;
	// 网络制式
	private String na;
	// Android 平台的版本号
	private String hv;
	// 屏幕信息
	private Screen screen;
	// 网络类型
	private NetOperation NetOperation;
	// unique identifier
	private String uuid;
	// 监播令牌
	private String token;
	
	public DeviceInfo(){
	}
	
	public boolean onInit(App app){
		boolean isSucessed = true; 
		
		try {
			Context appContext = AnalyticsConfig.getAppContext();
			
			WifiManager wm = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wmInfo = wm.getConnectionInfo();
			
			ContentResolver cr = appContext.getContentResolver();
			
			initValues(appContext, wmInfo, cr, app);
		} catch (Exception e) {
			isSucessed = false;
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
		} 
		return isSucessed;
    }
	
	private void initValues(Context appContext, WifiInfo wmInfo, ContentResolver cr, App app) {
		deviceID = GetUUID.getMyUUID(appContext);
		mac = wmInfo.getMacAddress();
		
		dpid = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
		sid = Build.SERIAL;
		make = Build.MANUFACTURER;
		makeTime = Build.TIME;
		model = Build.MODEL;
		board = Build.BOARD;
		brand = Build.BRAND;
		
		screen = new Screen();
		NetOperation = new NetOperation();
		
		screen.onInit();
		NetOperation.onInit();
		
		token = AndroidFile.getDevToken(appContext, app.getAreaId(), deviceID);
		ConsoleLog.debug("initValues(): appKey= " + app.getAreaId() +" devId="+deviceID);
	}
	
	public String getDid() {
		return deviceID;
	}
	
	public JSONObject toJson() {
		JSONObject devObj = new JSONObject();
		
		try {
			if (deviceID != null) {
				devObj.put("deviceID", deviceID);
			}
			if (mac != null) {
				devObj.put("mac", mac);
			}
			if (ifa != null) {
				devObj.put("ifa", ifa);
			}
			if (dpid != null) {
				devObj.put("dpid", dpid);
			}
			if (sid != null) {
				devObj.put("sid", sid);
			}
			if (make != null) {
				devObj.put("make", make);
			}
			if (makeID != null) {
				devObj.put("mkid", makeID);
			}
			if (makeTime != null) {
				devObj.put("makeTime", makeTime);
			}
			if (model != null) {
				devObj.put("model", model);
			}
			if (board != null) {
				devObj.put("board", board);
			}
			if (brand != null) {
				devObj.put("brand", brand);
			}
			if (na != null) {
				devObj.put("na", na);
			}
			if (hv != null) {
				devObj.put("hv", hv);
			}
			if (screen != null) {
				devObj.put("screen", screen.toJson());
			}
			if (NetOperation != null) {
				devObj.put("NetOperation", NetOperation.toJson());
			}
			if (uuid != null) {
				devObj.put("uuid", uuid);
			}
			if (token != null) {
				devObj.put("token", token);
			}
		} catch (Exception e) {
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
		}
		return devObj;
	}
}
