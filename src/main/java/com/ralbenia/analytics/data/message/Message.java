/*
 * One outgoing analytics message: a message id, a session id, the session start and end times,
 * plus optional lists of count events and page views. MessageManage fills it through the setters,
 * and toJson turns it into a JSON object that omits null scalars and turns each list into an array
 * of the elements' own toJson output. The setters store the lists by reference, so later changes
 * to a list show up in toJson.
 */
package com.ralbenia.analytics.data.message;

import com.ralbenia.common.ConsoleLog;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Message {
	private String id; // message id
	private String sid; // session id
	private Long ss; // session start time
	private Long se; // session end time
	private LinkedList<CountEvent> evs; // count events
	private LinkedList<PageEvent> pvs; // PVs

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSid() {
		return this.sid;
	}

	public void setSs(Long ss) {
		this.ss = ss;
	}

	public Long getSs() {
		return this.ss;
	}

	public void setSe(Long se) {
		this.se = se;
	}

	public Long getSe() {
		return this.se;
	}

	public void setEvs(LinkedList<CountEvent> evs) {
		this.evs = evs;
	}

	public LinkedList<CountEvent> getEvs() {
		return this.evs;
	}

	public void setPvs(LinkedList<PageEvent> pvs) {
		this.pvs = pvs;
	}

	public LinkedList<PageEvent> getPvs() {
		return this.pvs;
	}

	public JSONObject toJson() {
		JSONObject msgObj = new JSONObject();

		try {
			if (this.id != null) {
				msgObj.put("id", this.id);
			}

			if (this.sid != null) {
				msgObj.put("sid", this.sid);
			}

			if (this.ss != null) {
				msgObj.put("ss", this.ss);
			}

			if (this.se != null) {
				msgObj.put("se", this.se);
			}

			// A null list omits the key, while an empty list writes an empty array.
			if (this.evs != null) {
				JSONArray eventJsons = new JSONArray();
				Iterator<CountEvent> it = this.evs.iterator();

				while (it.hasNext()) {
					CountEvent event = it.next();

					eventJsons.put(event.toJson());
				}

				msgObj.put("evs", eventJsons);
			}

			if (this.pvs != null) {
				JSONArray peventJsons = new JSONArray();
				Iterator<PageEvent> it = this.pvs.iterator();

				while (it.hasNext()) {
					PageEvent pevent = it.next();

					peventJsons.put(pevent.toJson());
				}

				msgObj.put("pvs", peventJsons);
			}
		} catch (Exception ex) {
			ConsoleLog.error("run error: " + ex.getMessage());
			ConsoleLog.error("run error: " + ex.getStackTrace());
		}

		return msgObj;
	}
}
