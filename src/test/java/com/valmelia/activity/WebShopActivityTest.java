package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.valmelia.chiping.R;
import com.valmelia.valmelia_gaode_demo.activity.BasicmapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebShopActivityTest {

	@Test
	public void theMallsTreasureHuntLinkAsksTheServerAndOpensTheMap() throws Exception {
		String server = StartTesting.start();
		Context app = RuntimeEnvironment.getApplication();
		// as JumpInterfaceUtil opens a points-mall page
		Intent intent = new Intent(app, WebShopActivity.class).putExtra("url", server + "/mall/home.do?onapp=yes")
				.putExtra("type", "IntegralMall");
		WebShopActivity activity = Robolectric.buildActivity(WebShopActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web);
		assertEquals(server + "/mall/home.do?onapp=yes", shadowOf(web).getLastLoadedUrl());

		// not logged in yet
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "callQMXB");
		StartTesting.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001").commit();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "callQMXB");
		StartTesting.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(BasicmapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("1001", map.getStringExtra("userID"));
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().remove("id").commit();
	}
}
