package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.valmelia.chiping.R;
import com.valmelia.util.JumpInterfaceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buildsTheTabsAndThePagesFromTheServerAndSwitchesOnLinks() throws Exception {
		StartTesting.start();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartTesting.mainIntent()).setup().get();
		final LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.main_tabs);
		assertEquals(5, tabs.getChildCount());
		assertEquals("121.4", MainActivity.x);

		// the home tab: the page description of /MIS/visualization/android
		StartTesting.waitFor(() -> StartTesting.find(activity.getWindow().getDecorView(), "城区新开三条公交线路") != null);
		assertNotNull(StartTesting.find(activity.getWindow().getDecorView(), "本地要闻"));

		// a "callapp:SwitchTo..." link switches the tab; the "me" page is built from Domain_mine
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
		JumpInterfaceUtil.setData(activity, "callapp:SwitchToFivePage", null, null);
		ShadowLooper.idleMainLooper();
		assertEquals(4, pager.getCurrentItem());
		StartTesting.waitFor(() -> StartTesting.find(activity.getWindow().getDecorView(), "我的服务") != null);
		assertNotNull(StartTesting.find(activity.getWindow().getDecorView(), "版本"));

		// the discover tab asks for the column of its V3 key
		tabs.getChildAt(3).performClick();
		assertEquals(3, pager.getCurrentItem());
		StartTesting.waitFor(() -> StartTesting.find(activity.getWindow().getDecorView(), "湿地公园赏鸟路线") != null);
		assertNotNull(StartTesting.find(activity.getWindow().getDecorView(), "湿地公园赏鸟路线"));

		// the settings link opens SetActivity for the result the "me" page handles
		JumpInterfaceUtil.setData(activity, "callapp:app_set", null, null);
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SetActivity.class.getName(), started.getComponent().getClassName());
		// leaving the settings with "exit" while nobody is logged in: the "me" page asks to log in first
		shadowOf(activity).receiveResult(started, 2001, new Intent().putExtra("isExt", "0"));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
