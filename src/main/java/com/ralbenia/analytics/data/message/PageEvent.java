/*
 * One page view of a message (the "pvs" list): the shared event fields, and the time the page ended.
 */
package com.ralbenia.analytics.data.message;

import com.ralbenia.common.ConsoleLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEvent extends Event {

	private Long endTime;

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		try {
			obj.putOpt("et", endTime);
		} catch (JSONException ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
		}
		return obj;
	}
}
