package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valmelia.chiping.R;
import com.valmelia.newslist.view.NewListMainFragment;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buildsTheTabsAndThePagesFromTheServerAndSwitchesOnLinks() throws Exception {
		String server = StartTesting.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().remove("ip").commit();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartTesting.mainIntent()).setup().get();
		final LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.main_tabs);
		assertEquals(5, tabs.getChildCount());
		assertEquals("121.4", MainActivity.x);
		assertEquals(server, SharedUtils.getCMSIP(activity)); // the news server, for the search, follow and report screens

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

	/** the home page's hot block shows, its bar (a shape) in the main colour */
	@Test
	public void theHomeHotBlockShowsWithItsBarInTheMainColour() throws Exception {
		StartTesting.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartTesting.mainIntent()).setup().get();
		StartTesting.waitFor(() -> StartTesting.find(activity.getWindow().getDecorView(), "热点") != null);
		View bar = ((ViewGroup) StartTesting.find(activity.getWindow().getDecorView(), "热点").getParent()).getChildAt(0);
		assertEquals(ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(activity)),
				((GradientDrawable) bar.getBackground()).getColor().getDefaultColor());
	}

	/** a row of the home news list opens its item's URL */
	@Test
	public void aHomeListRowOpensItsUrl() throws Exception {
		String server = StartTesting.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartTesting.mainIntent()).setup().get();
		StartTesting.waitFor(() -> StartTesting.find(activity.getWindow().getDecorView(), "图书馆周末延时开放") != null);
		((View) StartTesting.find(activity.getWindow().getDecorView(), "图书馆周末延时开放").getParent().getParent()).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(server + "/news/2.html", started.getStringExtra("url"));
		assertEquals("首页", started.getStringExtra("type"));
	}

	/** a row of three icons on the home page shows each icon and opens its link */
	@Test
	public void aRowOfThreeHomeIconsOpensEachLink() throws Exception {
		String server = StartTesting.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartTesting.mainIntent()).setup().get();
		StartTesting.waitFor(() -> StartTesting.find(activity.getWindow().getDecorView(), "要闻") != null);
		((View) StartTesting.find(activity.getWindow().getDecorView(), "要闻").getParent()).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(server + "/news/1.html", started.getStringExtra("url"));
	}

	/** a desktop shortcut of creatType "1" opens its keyword as the dialog's 直接进入 does */
	@Test
	public void aLinkShortcutOpensItsKeyword() throws Exception {
		String server = StartTesting.start();
		Intent intent = StartTesting.mainIntent().putExtra("isFromDesk", "YES").putExtra("creatType", "1")
				.putExtra("keyword", server + "/news/1.html").putExtra("newsTitle", "城区新开三条公交线路");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(server + "/news/1.html", started.getStringExtra("url"));
	}

	/** a news-channel shortcut opens the news tab on its channel */
	@Test
	public void aChannelShortcutOpensTheNewsTabOnItsChannel() throws Exception {
		String server = StartTesting.start();
		Intent intent = StartTesting.mainIntent().putExtra("isFromDesk", "YES").putExtra("creatType", "")
				.putExtra("newsTitle", "本地").putExtra("newsIP", server).putExtra("newsType", "1")
				.putExtra("channelID", "bendi").putExtra("TemplateKey", "").putExtra("clientInfo", "");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
		StartTesting.waitFor(() -> channels(activity) != null && channels(activity).getAdapter() != null);
		assertEquals("本地", channels(activity).getAdapter().getPageTitle(channels(activity).getCurrentItem()));
	}

	private static ViewPager channels(MainActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof NewListMainFragment && fragment.getView() != null) {
				return (ViewPager) fragment.getView().findViewById(R.id.pager);
			}
		}
		return null;
	}
}
