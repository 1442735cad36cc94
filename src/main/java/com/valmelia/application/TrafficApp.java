/*
 * Configures the traffic-tracking SDK for the app. The tracker is built from the endpoint and site
 * id held in TrafficUtils. At startup the instance is published for static access, a download
 * event is sent, and a callback prints each tracked item.
 */
package com.valmelia.application;

import com.wdit.traffic.sdk.TrackMe;
import com.wdit.traffic.sdk.Tracker;
import com.wdit.traffic.sdk.TrackerBuilder;
import com.wdit.traffic.sdk.extra.DownloadTracker;
import com.wdit.traffic.sdk.extra.TrackHelper;
import com.wdit.traffic.sdk.extra.TrafficApplication;

/**
 * Application that sets up the traffic tracker.
 */
public class TrafficApp extends TrafficApplication {

	private static TrafficApp INSTANCE = null;

	/**
	 * @return this instance
	 */
	public static TrafficApp instance() {
		return INSTANCE;
	}

	@Override
	public TrackerBuilder onCreateTrackerConfig() {
		return TrackerBuilder.createDefault(TrafficUtils.API_URL, TrafficUtils.SITE_ID);
	}

	private void initTracker() {
		// track download
		TrackHelper.track().download().identifier(new DownloadTracker.Extra.ApkChecksum(this)).with(getTracker());
		getTracker().addTrackingCallback(new Tracker.Callback() {

			@Override
			public TrackMe onTrack(TrackMe trackme) {
				System.out.println("Tracker.Callback.onTrack(" + trackme + ")");
				return trackme;
			}

		});
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// INSTANCE stays null until this runs, so TrafficUtils calls made earlier get null from
		// instance().
		INSTANCE = this;

		initTracker();
	}
}
