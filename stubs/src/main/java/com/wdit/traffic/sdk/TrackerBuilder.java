/* Stand-in for the wdit traffic tracker SDK (vendor analytics service, not served): the tracker's settings. */
package com.wdit.traffic.sdk;

public class TrackerBuilder {
	private final String apiUrl;
	private final Integer siteId;

	public TrackerBuilder(String apiUrl, Integer siteId) {
		this.apiUrl = apiUrl;
		this.siteId = siteId;
	}

	public static TrackerBuilder createDefault(String apiUrl, Integer siteId) {
		return new TrackerBuilder(apiUrl, siteId);
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public Integer getSiteId() {
		return siteId;
	}

	public Tracker build() {
		return new Tracker(this);
	}
}
