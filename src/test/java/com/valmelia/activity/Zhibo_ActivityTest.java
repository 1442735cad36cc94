package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Zhibo_ActivityTest {

	@Test
	public void showsAllChannelsFirstAndPlaysOneLive() throws Exception {
		String server = VideoTesting.start();
		// as JumpInterfaceUtil starts it for "callapp:zhibo"
		Zhibo_Activity activity = Robolectric.buildActivity(Zhibo_Activity.class, new Intent()).setup().get();
		View root = activity.getWindow().getDecorView();
		VideoTesting.waitFor(() -> !VideoTesting.find(root, GridView.class).isEmpty());

		List<TextView> texts = VideoTesting.find(root, TextView.class);
		assertTrue(texts.stream().anyMatch(t -> "全部".contentEquals(t.getText())));
		assertTrue(texts.stream().anyMatch(t -> "本地".contentEquals(t.getText())));
		GridView grid = VideoTesting.find(root, GridView.class).get(0);
		assertEquals(3, grid.getCount()); // the channels of both groups
		grid.performItemClick(null, 2, 2);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(DKPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(server + "/live/local1.m3u8", play.getStringExtra("url"));
		assertEquals(HttpURLConnection.HTTP_OK, ((HttpURLConnection) new URL(play.getStringExtra("url")).openConnection()).getResponseCode());
		assertEquals("县综合频道", play.getStringExtra("title"));
		assertTrue(play.getBooleanExtra("isLive", false));
	}

	@Test
	public void showsTheRetryImageWithoutAnswer() throws Exception {
		VideoTesting.start();
		String server = Myurl.fuwuqi_ip;
		Myurl.fuwuqi_ip = "http://127.0.0.1:1"; // the app's server doesn't answer
		try {
			Zhibo_Activity activity = Robolectric.buildActivity(Zhibo_Activity.class, new Intent()).setup().get();
			View retry = activity.findViewById(R.id.img_error);
			VideoTesting.waitFor(() -> retry.getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, retry.getVisibility());
		} finally {
			Myurl.fuwuqi_ip = server;
		}
	}
}
