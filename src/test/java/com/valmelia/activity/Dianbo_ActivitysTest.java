package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Dianbo_ActivitysTest {

	@Test
	public void showsTheCategoriesLoadsMoreAndPlaysAProgramme() throws Exception {
		String server = VideoTesting.start();
		// as JumpInterfaceUtil starts it for "callapp:dianbo"
		Dianbo_Activitys activity = Robolectric.buildActivity(Dianbo_Activitys.class, new Intent()).setup().get();
		View root = activity.getWindow().getDecorView();
		VideoTesting.waitFor(() -> grid(root) != null && grid(root).getCount() > 0);

		assertEquals(2, Dianbo_Activitys.arr.size());
		assertTrue(VideoTesting.find(root, TextView.class).stream().anyMatch(t -> "全部".contentEquals(t.getText())));
		GridView grid = grid(root);
		assertEquals(4, grid.getCount()); // the first page of the category 电视剧
		grid.performItemClick(null, 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(JZPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(server + "/media/vod101.mp4", play.getStringExtra("url"));
		assertEquals("山村故事 第1集", play.getStringExtra("title"));
		assertEquals(HttpURLConnection.HTTP_OK, ((HttpURLConnection) new URL(play.getStringExtra("url")).openConnection()).getResponseCode());

		// pull up for the next page: its programme without an address can't be played
		((com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout) activity.findViewById(R.id.swipe_container)).index = 2;
		((com.valmelia.fragment.NewDianBoFragment) activity.getSupportFragmentManager().getFragments().get(0)
				.getChildFragmentManager().getFragments().get(0)).onLoad(2);
		VideoTesting.waitFor(() -> grid.getCount() == 5);
		assertEquals(5, grid.getCount());
		grid.performItemClick(null, 4, 4);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("该节目暂无播放地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDjVariantAsksTheAppsServer() throws Exception {
		VideoTesting.start(); // no DJ server address is stored: the app's server
		// as JumpInterfaceUtil starts it for "callapp:djdianbo"
		Dianbo_Activitys activity = Robolectric.buildActivity(Dianbo_Activitys.class, new Intent().putExtra("isDJ", true)).setup().get();
		View root = activity.getWindow().getDecorView();
		VideoTesting.waitFor(() -> grid(root) != null && grid(root).getCount() > 0);
		assertTrue(Dianbo_Activitys.isDjDianBo);
		assertEquals(4, grid(root).getCount());
	}

	private static GridView grid(View root) {
		List<GridView> grids = VideoTesting.find(root, GridView.class);
		return grids.isEmpty() ? null : grids.get(0);
	}
}
