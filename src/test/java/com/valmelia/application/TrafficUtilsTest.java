package com.valmelia.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valmelia.request.Myurl;
import com.wdit.traffic.sdk.TrackMe;
import com.wdit.traffic.sdk.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficUtilsTest {

	@Test
	public void screensAndEventsReachTheTrackerOfTheRunningApp() {
		assertFalse("callers track only for the area 18cnapp", Myurl.isOpenTraffic());
		Tracker tracker = TrafficApp.instance().getTracker();
		assertEquals("the start tracks the download", "true", tracker.dispatch().get(0).get("download"));
		List<TrackMe> tracked = new ArrayList<>();
		tracker.addTrackingCallback(trackMe -> {
			tracked.add(trackMe);
			return trackMe;
		});

		TrafficUtils.setTrafficUserID("1001");
		TrafficUtils.screen("新闻", "NewsActivity");
		TrafficUtils.mainEvent("签到");

		assertEquals("NewsActivity", tracked.get(0).get("screen"));
		assertEquals("新闻", tracked.get(0).get("title"));
		assertEquals("1001", tracked.get(0).get("uid"));
		assertEquals("197", tracked.get(0).get("idsite"));
		assertEquals("首页", tracked.get(1).get("category"));
		assertEquals("签到", tracked.get(1).get("action"));
		// the screen was sent at once, the event waits for the next dispatch
		List<TrackMe> queued = tracker.dispatch();
		assertEquals(1, queued.size());
		assertEquals("签到", queued.get(0).get("action"));
	}
}
