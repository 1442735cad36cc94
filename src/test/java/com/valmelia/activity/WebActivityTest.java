package com.valmelia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valmelia.chiping.R;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void showsTheNewsPageAndAnswersThePagesCalls() throws Exception {
		String server = StandInServer.start().address;
		String url = server + "/news/detail.html?uniqueID=n1001&onapp=yes";
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "u7").commit();
		WebActivity activity = Robolectric.buildActivity(WebActivity.class,
				new Intent(app, WebActivity.class).putExtra("url", url).putExtra("type", "新闻")).setup().get();
		WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.web_x5)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// the loading bar over the page goes once the page has loaded
		View bar = ((ViewGroup) activity.findViewById(R.id.web_x5)).getChildAt(1);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());

		AndroidJSInterface bridge = (AndroidJSInterface) shadowOf(web).getJavascriptInterface("android");
		bridge.openImage(server + "/download/park.png");
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), gallery.getComponent().getClassName());
		assertArrayEquals(new String[]{server + "/download/park.png"}, gallery.getStringArrayExtra("image_urls"));

		bridge.compareUser("u7");
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:status_callback('true')", shadowOf(web).getLastLoadedUrl());
		// a page of another user
		bridge.compareUser("u8");
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:status_callback('false')", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void sharingATaskPageGivesItsRedPacketOnce() throws Exception {
		AccountTesting.start();
		String server = System.getProperty(StandInServer.PROPERTY);
		String url = server + "/news/detail.html?uniqueID=n1003&taskFlag=1&onapp=yes";
		Context app = RuntimeEnvironment.getApplication();
		// no other test claims task t1 for 1008, nor reads that user's balance or points
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1008").putString("Domain_redBag", server).commit();
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", url)).setup().get();
		WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.web_x5)).getChildAt(0);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		shadowOf(web).pushEntryToHistory(url); // Robolectric's getUrl() is the last loadUrl(), here the page's own script
		AccountTesting.waitFor(() -> activity.findViewById(R.id.layout_share_yindao).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_share_yindao).getVisibility());

		assertEquals("0.88", share(activity).getStringExtra("RedbagNum"));
		Intent again = share(activity);
		assertEquals("1", again.getStringExtra("flag"));
		assertEquals("您已领取过这个任务的红包", again.getStringExtra("responseMsg"));
	}

	@Test
	public void aPageOpenedFromAScanLeavesTheFirstPageItsAddressAndShareImage() throws Exception {
		String server = StandInServer.start().address;
		String first = server + "/news/detail.html?uniqueID=n1001";
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class,
				new Intent(app, WebActivity.class).putExtra("url", first).putExtra("share_img", server + "/download/park.png")).setup();
		page.pause().stop();
		// the scanned code's page, left with its back button
		WebActivity scanned = Robolectric.buildActivity(WebActivity.class,
				new Intent(app, WebActivity.class).putExtra("url", server + "/news/detail.html?uniqueID=n1003")).setup().get();
		scanned.findViewById(R.id.back).performClick();
		page.restart().start().resume();

		page.get().findViewById(R.id.Rel_fault).performClick(); // the retry of a page that failed to load
		WebView web = (WebView) ((ViewGroup) page.get().findViewById(R.id.web_x5)).getChildAt(0);
		assertEquals(first, shadowOf(web).getLastLoadedUrl());
		assertEquals(server + "/download/park.png", WebActivity.share_img);
	}

	/** shares the page to QQ from the share sheet and waits for the red-packet screen that follows */
	private static Intent share(WebActivity activity) throws Exception {
		activity.findViewById(R.id.share_btn).performClick();
		Intent sheet = shadowOf(activity).getNextStartedActivity();
		assertEquals("分享图书馆延长开放时间，领0.88元红包", sheet.getStringExtra("taskHelp"));
		Sharedialog_Activity dialog = Robolectric.buildActivity(Sharedialog_Activity.class, sheet).setup().get();
		shadowOf(dialog).getNextStartedActivity(); // its storage permission request
		dialog.findViewById(R.id.share_qq).performClick();
		shadowOf(activity).receiveResult(sheet, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		AccountTesting.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent redbag = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareGetRedbagActivity.class.getName(), redbag.getComponent().getClassName());
		return redbag;
	}
}
