package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DianBoNewsActivityTest {

	@Test
	public void listsTheProgrammesOfTheCategoryAndPlaysOne() throws Exception {
		String server = StandInServer.start().address;
		java.lang.reflect.Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null);
		Context app = RuntimeEnvironment.getApplication();
		// as a "calldp:qb:1:<title>" link starts it
		Intent intent = new Intent(app, DianBoNewsActivity.class)
				.putExtra("vodData", new String[]{"qb", "1", "%E7%94%B5%E8%A7%86%E5%89%A7"});
		DianBoNewsActivity activity = Robolectric.buildActivity(DianBoNewsActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.Curstom_gridview);
		for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}

		assertEquals("电视剧", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals(server + "/media/vod101.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void offersTheRetryImageWithoutAnswerAndRetriesOnItsClick() throws Exception {
		VideoTesting.start();
		String server = Myurl.fuwuqi_ip;
		Myurl.fuwuqi_ip = "http://127.0.0.1:1"; // the app's server doesn't answer
		DianBoNewsActivity activity;
		try {
			activity = Robolectric.buildActivity(DianBoNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					DianBoNewsActivity.class).putExtra("vodData", new String[]{"qb", "1", "tv"})).setup().get();
			View retry = activity.findViewById(R.id.btn_default);
			VideoTesting.waitFor(() -> retry.getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, retry.getVisibility());
		} finally {
			Myurl.fuwuqi_ip = server;
		}
		activity.findViewById(R.id.btn_default).performClick();
		GridView grid = (GridView) activity.findViewById(R.id.Curstom_gridview);
		VideoTesting.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals(4, grid.getAdapter().getCount());
	}
}
