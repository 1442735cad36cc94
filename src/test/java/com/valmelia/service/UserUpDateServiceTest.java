package com.valmelia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valmelia.request.Myurl;
import com.valmelia.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserUpDateServiceTest {

	@Test
	public void fillsTheDomainsAndThePointsFromTheServer() throws Exception {
		String server = StandInServer.start().address;
		java.lang.reflect.Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null); // SharedUtils forgets an earlier test's preferences
		UserUpDateService service = Robolectric.buildIntentService(UserUpDateService.class).create().get();
		String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
		assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channel));
		SharedPreferences user = service.getSharedPreferences("user", Context.MODE_PRIVATE);

		service.onHandleIntent(new Intent().putExtra("Interface", Myurl.Area_id).putExtra("score", "1001"));
		for (int i = 0; i < 100 && (SharedUtils.getUserScore(service).isEmpty() || !user.contains("Domain_GreyList")); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}

		assertEquals("120", SharedUtils.getUserScore(service));
		assertEquals(server, user.getString("Domain_redBag", ""));
		assertEquals(server, user.getString("Domain_nearShop", ""));
		assertEquals(server, user.getString("Domain_shortVideo", ""));
		assertTrue(user.getString("Domain_find", "").startsWith(server + "/index.php?"));
		assertEquals("127.0.0.1", user.getString("Domain_WhiteList", ""));
		assertEquals(server + "/grey/", user.getString("Domain_GreyList", ""));
	}
}
