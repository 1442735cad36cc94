package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valmelia.bean.MusicInfo;
import com.valmelia.chiping.R;
import com.valmelia.view.GramophoneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicMediaPlayActivityTest {

	private static MusicInfo music(String id, String title, String url) throws Exception {
		MusicInfo info = new MusicInfo();
		for (String[] field : new String[][]{{"musicID", id}, {"musicTitle", title}, {"musicUrl", url}, {"musicImg", ""}}) {
			Field f = MusicInfo.class.getDeclaredField(field[0]);
			f.setAccessible(true);
			f.set(info, field[1]);
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
		return info;
	}

	@Test
	public void playsTheListInTurnAndPauses() throws Exception {
		String server = VideoTesting.start();
		ArrayList<MusicInfo> list = new ArrayList<>();
		list.add(music("a1", "山歌", server + "/media/a1.mp3"));
		list.add(music("a2", "渔歌", server + "/media/a2.mp3"));
		MusicMediaPlayActivity activity = Robolectric.buildActivity(MusicMediaPlayActivity.class,
				new Intent().putExtra("musicInfos", list).putExtra("musicNum", 0)).setup().get();
		ShadowLooper.idleMainLooper();
		TextView title = activity.findViewById(R.id.tv_device_name);
		GramophoneView disc = activity.findViewById(R.id.gramophone_view);
		assertEquals("山歌", title.getText().toString());
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals("00:03", ((TextView) activity.findViewById(R.id.tvTotalTime)).getText().toString());

		activity.findViewById(R.id.ivLast).performClick();
		assertEquals("已经是第一首了", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.ivPlayOrPause).performClick();
		assertFalse(disc.getPlaying());
		assertFalse(activity.mediaPlayer.isPlaying());
		activity.findViewById(R.id.ivPlayOrPause).performClick();
		assertTrue(disc.getPlaying());

		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the first ends, the next follows
		assertEquals("渔歌", title.getText().toString());
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals("已经是最后一首了", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.ivPlayOrPause).performClick(); // after the last one ended: plays it again
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(disc.getPlaying());
		assertTrue(activity.mediaPlayer.isPlaying());
	}
}
