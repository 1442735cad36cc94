/* Stand-in for the wdit traffic tracker SDK (vendor analytics service, not served): an Application that
 * builds its Tracker from onCreateTrackerConfig() on first use. */
package com.wdit.traffic.sdk.extra;

import android.app.Application;

import com.wdit.traffic.sdk.Tracker;
import com.wdit.traffic.sdk.TrackerBuilder;

public abstract class TrafficApplication extends Application {
	private Tracker tracker;

	public abstract TrackerBuilder onCreateTrackerConfig();

	public synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = onCreateTrackerConfig().build();
		}
		return tracker;
	}
}
