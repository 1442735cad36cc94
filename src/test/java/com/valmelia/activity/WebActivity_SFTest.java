package com.valmelia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valmelia.chiping.R;
import com.valmelia.util.JumpInterfaceUtil_SF;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivity_SFTest {

	@Test
	public void opensTheLinkAndOffersToShareIt() throws Exception {
		String server = StandInServer.start().address;
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// a link copied from a page's source, with its "&" escaped
		assertTrue(JumpInterfaceUtil_SF.setData(caller, server + "/news/detail.html?uniqueID=n1001&amp;onapp=yes", null, null));
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(WebActivity_SF.class.getName(), intent.getComponent().getClassName());
		WebActivity_SF activity = Robolectric.buildActivity(WebActivity_SF.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web);
		assertEquals(server + "/news/detail.html?uniqueID=n1001&onapp=yes", shadowOf(web).getLastLoadedUrl());

		AndroidJSInterface bridge = (AndroidJSInterface) shadowOf(web).getJavascriptInterface("android");
		bridge.openImage(server + "/download/park.png");
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertArrayEquals(new String[]{server + "/download/park.png"}, gallery.getStringArrayExtra("image_urls"));

		activity.findViewById(R.id.share_btn).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Sharedialog_Activity_SF.class.getName(), share.getComponent().getClassName());
		assertEquals(1001, share.getIntExtra("save", 0));
	}

	/** a second page opened over the first and closed again leaves the first its own web view */
	@Test
	public void aClosedSecondPageLeavesTheFirstItsWebView() throws Exception {
		String server = StandInServer.start().address;
		WebActivity_SF first = Robolectric.buildActivity(WebActivity_SF.class,
				new Intent().putExtra("url", server + "/news/detail.html?uniqueID=n1001")).setup().get();
		Robolectric.buildActivity(WebActivity_SF.class,
				new Intent().putExtra("url", server + "/news/detail.html?uniqueID=n1003")).setup().destroy();
		assertSame(first.findViewById(R.id.web), first.webview3);
	}

	@Test
	public void sharingATaskPageGivesItsRedPacketFromTheStoredRedPacketServer() throws Exception {
		String server = StartTesting.start(); // the domain table, with Domain_redBag
		String url = server + "/news/detail.html?uniqueID=n1003&taskFlag=1&onapp=yes";
		// 1007: no other test claims task t1 for this user, nor reads their balance
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1007").commit();
		WebActivity_SF activity = Robolectric.buildActivity(WebActivity_SF.class, new Intent().putExtra("url", url)).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		StartTesting.waitFor(() -> activity.findViewById(R.id.layout_share_yindao).getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.share_btn).performClick();
		Intent sheet = shadowOf(activity).getNextStartedActivity();
		Sharedialog_Activity_SF dialog = Robolectric.buildActivity(Sharedialog_Activity_SF.class, sheet).setup().get();
		dialog.findViewById(R.id.share_qq).performClick();
		shadowOf(activity).receiveResult(sheet, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		StartTesting.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent redbag = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareGetRedbagActivity.class.getName(), redbag.getComponent().getClassName());
		assertEquals("0.88", redbag.getStringExtra("RedbagNum"));
	}
}
