package com.valmelia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valmelia.chiping.R;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
}
