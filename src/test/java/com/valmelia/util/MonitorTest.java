package com.valmelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

	@Test
	public void eventsAndPagesReachStatServiceWithTheirPublicFields() {
		Context context = RuntimeEnvironment.getApplication();
		int before = StatService.getEvents().size();

		Monitor.CountEvent(context, "share_click", Monitor.GetPublicCountEvent("分享", "1", "news/share"),
				Monitor.GetPrivateCountEvent("private", "9", "p", "remarks", null));
		Monitor.PageEvent(context, "start", "page_news", Monitor.GetPublicPageEvent("新闻", "", null), null);
		Monitor.PageEvent(context, "end", "page_news", Monitor.GetPublicPageEvent("新闻", "", null), null);

		List<StatService.Event> events = StatService.getEvents();
		assertEquals(before + 3, events.size());
		StatService.Event count = events.get(before);
		assertEquals("kv", count.kind);
		assertEquals("share_click", count.eventId);
		assertEquals(SharedUtils.getAreaId(context), count.properties.getProperty("areaId"));
		assertEquals("分享", count.properties.getProperty("title"));
		assertEquals("news/share", count.properties.getProperty("path"));
		assertEquals("1", count.properties.getProperty("type"));

		StatService.Event begin = events.get(before + 1);
		assertEquals("begin", begin.kind);
		assertEquals("新闻", begin.properties.getProperty("title"));
		assertFalse("empty fields are left out", begin.properties.containsKey("type"));
		assertFalse(begin.properties.containsKey("path"));
		assertEquals("end", events.get(before + 2).kind);
	}
}
