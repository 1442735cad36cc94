package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.valmelia.chiping.R;
import com.valmelia.valmelia_gaode_demo.activity.BasicmapActivity;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

	@Test
	public void thePagesLogInCallbackAndScannedCodeReachTheMall() throws Exception {
		String server = StartTesting.start();
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<WebShopActivity> mall = Robolectric.buildActivity(WebShopActivity.class,
				new Intent(app, WebShopActivity.class).putExtra("url", server + "/mall/home.do?onapp=yes")).setup();
		WebView web = (WebView) mall.get().findViewById(R.id.web);
		AndroidJSInterface bridge = (AndroidJSInterface) shadowOf(web).getJavascriptInterface("android");

		bridge.toLogin("afterLogin");
		Intent login = shadowOf(mall.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		mall.pause();
		Robolectric.buildActivity(LoginActivity.class, login).setup().get().finish();
		// what LoginActivity's log-in (LoginActivityTest) leaves behind
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001").commit();
		LoginActivity.is_login = true;
		mall.resume();
		assertEquals("javascript:afterLogin()", shadowOf(web).getLastLoadedUrl());

		bridge.scanCode();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
				shadowOf(mall.get()).getNextStartedActivity()).setup().get();
		mall.pause();
		capture.findViewById(R.id.capture_camera).performClick();
		shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", CaptureActivityTest.photo("goods:G12")));
		mall.resume();
		assertEquals("javascript:getCameraDate(\"goods:G12\")", shadowOf(web).getLastLoadedUrl());
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().remove("id").commit();
	}

	/** a second mall page opened over the first and closed again leaves the first its own web view */
	@Test
	public void aClosedSecondPageLeavesTheFirstItsWebView() throws Exception {
		String server = StartTesting.start();
		WebShopActivity first = Robolectric.buildActivity(WebShopActivity.class,
				new Intent().putExtra("url", server + "/mall/home.do?onapp=yes")).setup().get();
		Robolectric.buildActivity(WebShopActivity.class,
				new Intent().putExtra("url", server + "/mall/home.do?onapp=yes")).setup().destroy();
		assertSame(first.findViewById(R.id.web), first.webview3);
	}
}
