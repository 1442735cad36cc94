/*
 * What a count event and a page view share: the id, type, name, path, url, remarks and attributes given by
 * the caller, and the start time set by MessageManage. toJson leaves out what is null.
 */
package com.ralbenia.analytics.data.message;

import com.ralbenia.common.ConsoleLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public abstract class Event {

	private String id;
	private String type;
	private String name;
	private String path;
	private String url;
	private String remarks;
	private Map<String, String> infos;
	private Long startTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setInfos(Map<String, String> infos) {
		this.infos = infos;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.putOpt("id", id);
			obj.putOpt("type", type);
			obj.putOpt("name", name);
			obj.putOpt("path", path);
			obj.putOpt("url", url);
			obj.putOpt("remarks", remarks);
			if (infos != null) {
				obj.put("infos", new JSONObject(infos));
			}
			obj.putOpt("st", startTime);
		} catch (JSONException ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
		}
		return obj;
	}
}
