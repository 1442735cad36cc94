/* Stand-in for Tencent MTA's StatService (vendor analytics service, not served): keeps the events it is given,
 * readable through getEvents(), and sends nothing. */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StatService {
	/** One tracked event: kind is "kv", "begin" or "end". */
	public static final class Event {
		public final String kind;
		public final String eventId;
		public final Properties properties;

		Event(String kind, String eventId, Properties properties) {
			this.kind = kind;
			this.eventId = eventId;
			this.properties = properties;
		}
	}

	private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

	public static List<Event> getEvents() {
		synchronized (events) {
			return new ArrayList<>(events);
		}
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
		events.add(new Event("kv", eventId, properties));
	}

	public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
		events.add(new Event("begin", eventId, properties));
	}

	public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
		events.add(new Event("end", eventId, properties));
	}
}
