/* Stand-in for the wdit traffic tracker SDK (vendor analytics service, not served): one tracked hit as key/values. */
package com.wdit.traffic.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
	private final Map<String, String> values = new LinkedHashMap<>();

	public TrackMe set(String key, Object value) {
		values.put(key, String.valueOf(value));
		return this;
	}

	public String get(String key) {
		return values.get(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
