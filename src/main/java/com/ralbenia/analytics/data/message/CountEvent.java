/*
 * One counted event of a message (the "evs" list): the shared event fields, and the value of the
 * four-argument AIOAnalytics.onEvent.
 */
package com.ralbenia.analytics.data.message;

import com.ralbenia.common.ConsoleLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CountEvent extends Event {

	private Integer val;

	public void setVal(int val) {
		this.val = val;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		try {
			obj.putOpt("val", val);
		} catch (JSONException ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
		}
		return obj;
	}
}
