package com.valmelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valmelia.activity.StartTesting;
import com.valmelia.request.Myurl;
import com.valmelia.valmelia_gaode_demo.activity.BasicmapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JumpInterfaceUtilTest {

	@Test
	public void theTreasureHuntOpensTheMapOnlyForALoggedInUserOfAnOpenArea() throws Exception {
		StartTesting.start();
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		JumpInterfaceUtil.setData(activity, "callQMXB", null, null);
		StartTesting.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001").commit();
		JumpInterfaceUtil.setData(activity, "callQMXB", null, null);
		StartTesting.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(BasicmapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("1001", map.getStringExtra("userID"));
		assertEquals(Myurl.Area_id, map.getStringExtra("areaID"));
	}
}
