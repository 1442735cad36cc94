/* Stand-in for the wdit traffic tracker SDK (vendor analytics service, not served): queues hits after the
 * callbacks; dispatch() empties the queue, as no vendor server can be had. */
package com.wdit.traffic.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
	public interface Callback {
		TrackMe onTrack(TrackMe trackMe);
	}

	private final TrackerBuilder config;
	private final List<Callback> callbacks = new ArrayList<>();
	private final List<TrackMe> queue = new ArrayList<>();
	private String userId;

	Tracker(TrackerBuilder config) {
		this.config = config;
	}

	public void addTrackingCallback(Callback callback) {
		callbacks.add(callback);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public synchronized void track(TrackMe trackMe) {
		trackMe.set("url", config.getApiUrl()).set("idsite", config.getSiteId());
		if (userId != null) {
			trackMe.set("uid", userId);
		}
		for (Callback callback : callbacks) {
			trackMe = callback.onTrack(trackMe);
			if (trackMe == null) {
				return;
			}
		}
		queue.add(trackMe);
	}

	public synchronized List<TrackMe> dispatch() {
		List<TrackMe> sent = new ArrayList<>(queue);
		queue.clear();
		return sent;
	}
}
