package com.ralbenia.analytics.data.header;

import android.text.TextUtils;

import com.ralbenia.common.ConsoleLog;

import org.json.JSONObject;

public class App {
	// 上报请求分配的唯一授权标识
	private String from;
	// 用于标识应用程序的版本
	private String versions;
	// 应用程序名称
	private String name;
	// 上报请求分配的唯一标识
	private String areaId;
	
	public App() {
		
	}
	
	public boolean onInit(String from, String versions, String name, String areaId){
		boolean isSucessed = true; 
		
		try {
			initValues(from, versions, name, areaId);
			isSucessed = checkValues();
		} catch (Exception e) {
			isSucessed = false;
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
		} 
		return isSucessed;
    }
	
	private void initValues(String from, String versions, String name, String areaId) {
		this.from = from;
		this.versions = versions;
		this.name = name;
		this.areaId = areaId;
	}
	
	private boolean checkValues(){
		boolean isSucessed = true;
		
		if (TextUtils.isEmpty(from)) {
			isSucessed = false;
			ConsoleLog.debug("appCheck(): from is null");
		}
		else if (TextUtils.isEmpty(versions)) {
			isSucessed = false;
			ConsoleLog.debug("appCheck(): versions is null");
		}
		else if (TextUtils.isEmpty(name)) {
			isSucessed = false;
			ConsoleLog.debug("appCheck(): name is null");
		}
		else if (TextUtils.isEmpty(areaId)) {
			isSucessed = false;
			ConsoleLog.debug("appCheck(): areaId is null");
		}
		
		return isSucessed;
	}
	
	public String getAreaId() {
		return areaId;
	}
	
	public JSONObject toJson() {
		JSONObject appObj = new JSONObject();
		
		try {
			if (from != null) {
				appObj.put("from", from);
			}
			if (versions != null) {
				appObj.put("versions", versions);
			}
			if (name != null) {
				appObj.put("name", name);
			}
			if (areaId != null) {
				appObj.put("areaId", areaId);
			}
		} catch (Exception e) {
			ConsoleLog.error("run error: " + e.getMessage());
			ConsoleLog.error("run error: " + e.getStackTrace());
		}
		
		return appObj;
	}
}
