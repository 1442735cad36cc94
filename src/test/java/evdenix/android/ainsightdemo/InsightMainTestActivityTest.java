package evdenix.android.ainsightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.analytics.data.header.HeaderInstance;
import com.ralbenia.analytics.data.message.Session;
import com.ralbenia.common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AnalyticsArea;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InsightMainTestActivityTest {

	@Test
	public void theDemoButtonsReachTheCollectorAsSessionsPagesAndEvents() throws Exception {
		StandInServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
		InsightMainTestActivity activity = Robolectric.buildActivity(InsightMainTestActivity.class).setup().get();

		activity.findViewById(R.id.button_front).performClick(); // before init: ignored
		activity.findViewById(R.id.button_init).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout_init).getVisibility());
		activity.findViewById(R.id.button_front).performClick();
		activity.findViewById(R.id.button_page_end).performClick(); // no page begun: nothing recorded
		for (int id : new int[] {R.id.button_page_begin, R.id.button_page_end, R.id.button_event1, R.id.button_event2,
				R.id.button_event3, R.id.button_back}) {
			activity.findViewById(id).performClick();
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout_back).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout_event3).getVisibility());

		// the session's later messages are held back until the next session: wait until all five are stored,
		// then come back after more than the 30 s pause that ends a session
		File[] open = {};
		for (int i = 0; i < 100 && (open.length == 0 || Files.readAllLines(open[0].toPath()).size() < 5); i++) {
			Thread.sleep(50);
			open = activity.getFilesDir().listFiles((dir, name) -> name.endsWith("_2.analytics"));
		}
		Field pause = Session.class.getDeclaredField("sessionPauseTime");
		pause.setAccessible(true);
		pause.set(null, Common.currentTime() - 31);
		activity.findViewById(R.id.button_front).performClick();

		List<JSONObject> messages = new ArrayList<>();
		for (int i = 0; i < 400 && messages.size() < 3; i++) {
			Thread.sleep(50);
			messages.clear();
			for (JSONObject packet : AnalyticsArea.packets()) {
				assertEquals("红色联盟测试", packet.getJSONObject("header").getJSONObject("app").getString("name"));
				assertEquals("ceshiid", packet.getJSONObject("header").getJSONObject("user").getString("id"));
				messages.addAll(packet.getJSONArray("message").toJavaList(JSONObject.class));
			}
		}
		// the first session's opening and its pages and events (one file each), and the second session's opening
		assertEquals(3, messages.size());
		JSONObject body = messages.stream().filter(m -> m.containsKey("evs")).findFirst().get();
		assertEquals(body.getString("sid") + "_2", body.getString("id"));
		assertTrue(body.getLong("se") >= body.getLong("ss"));
		assertEquals(2, messages.stream().filter(m -> m.getString("id").endsWith("_1")).count());
		JSONArray pages = body.getJSONArray("pvs");
		assertEquals(1, pages.size());
		assertEquals("login", pages.getJSONObject(0).getString("id"));
		assertEquals("页面名称", pages.getJSONObject(0).getString("name"));
		JSONArray events = body.getJSONArray("evs");
		assertEquals(3, events.size());
		assertEquals("Vehicle_360_View", events.getJSONObject(0).getString("id"));
		assertEquals("CC", events.getJSONObject(1).getJSONObject("infos").getString("Model"));
		assertEquals(123, events.getJSONObject(2).getIntValue("val"));
		assertEquals("计数名称", events.getJSONObject(2).getString("name"));
	}

	/** a header built again: only the newest one's location listeners stay registered */
	@Test
	public void aNewHeaderTakesOverTheLocationUpdates() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
		AnalyticsConfig.onInit(app);
		for (int i = 0; i < 2; i++) {
			assertTrue(HeaderInstance.onInit("测试", "1.0.0", "红色联盟测试", "11111", "测试", "ceshiid", "ceshiphone", "ceshiimg"));
		}
		assertEquals(2, shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().size());
	}
}
