/* Stand-in for the wdit traffic tracker SDK (vendor analytics service, not served): builds screen, event and
 * download hits and hands them to a Tracker. */
package com.wdit.traffic.sdk.extra;

import com.wdit.traffic.sdk.TrackMe;
import com.wdit.traffic.sdk.Tracker;

public class TrackHelper {
	private final TrackMe trackMe = new TrackMe();

	public static TrackHelper track() {
		return new TrackHelper();
	}

	public TrackHelper screen(String path) {
		trackMe.set("screen", path);
		return this;
	}

	public TrackHelper title(String title) {
		trackMe.set("title", title);
		return this;
	}

	public TrackHelper event(String category, String action) {
		trackMe.set("category", category).set("action", action);
		return this;
	}

	public TrackHelper download() {
		trackMe.set("download", true);
		return this;
	}

	public TrackHelper identifier(DownloadTracker.Extra extra) {
		trackMe.set("identifier", extra.build());
		return this;
	}

	public void with(Tracker tracker) {
		tracker.track(trackMe);
	}
}
