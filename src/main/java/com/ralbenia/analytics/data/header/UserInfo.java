/*
 * Holds the caller-supplied user name, id, phone and image for the header. onInit stores the four
 * values and logs a debug line for each one that is null or empty, but it always returns true, so
 * user data never stops Header initialization. toJson writes every non-null field, so empty
 * strings are still sent.
 */
package com.ralbenia.analytics.data.header;

import android.text.TextUtils;

import com.ralbenia.common.ConsoleLog;

import org.json.JSONObject;

/**
 * 用户信息类
 * 
 */
public class UserInfo {
	private String id;
	private String name;
	private String phone;
	private String img;

	/**初始化*/
	public boolean onInit(String name,String id,
			String phone, String img) {

		try {
			// userInfoCheck only logs, and its result is ignored.
			initValues(name, id, phone, img);
			userInfoCheck();
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return true;
	}
	/**
	 * 初始化属性
	 * @param name 参数
	 * @param id 参数
	 * @param phone 参数
	 * @param img 参数
	 */
	private void initValues(String name,String id, String phone, String img) {
		this.name = name;
		this.id = id;
		this.phone = phone;
		this.img = img;
	}

	private boolean userInfoCheck() {
		
		// TextUtils.isEmpty treats both null and "" as empty, so each check covers both cases.
		if (TextUtils.isEmpty(this.name)) {
			ConsoleLog.debug("userInfoCheck(): name is null");
		}
		
		if (TextUtils.isEmpty(this.id)) {
			ConsoleLog.debug("userInfoCheck(): id is null");
		}
		
		if (TextUtils.isEmpty(this.phone)) {
			ConsoleLog.debug("userInfoCheck(): phone is null");
		}
		
		if (TextUtils.isEmpty(this.img)) {
			ConsoleLog.debug("userInfoCheck(): img is null");
		}

		return true;
	}
	
	/**
	 * Returns the id exactly as given to onInit, possibly null or empty.
	 */
	public String getId() {
		return this.id;
	}
	
	/**
	 * 转为Json数据
	 * @return Json数据
	 */
	public JSONObject toJson() {
		JSONObject userObj = new JSONObject();

		try {
			if (name != null) {
				userObj.put("name", name);
			}
			
			if (id != null) {
				userObj.put("id", id);
			}					

			if (phone != null) {
				userObj.put("phone", phone);
			}
			
			if (img != null) {
				userObj.put("img", img);
			}
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return userObj;
	}

}
