package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NewZhiBoQNActivityTest {

	@Test
	public void listsAllChannelsFirstAndPlaysOneInItsRow() throws Exception {
		String server = VideoTesting.start();
		String url = server + "/live/cctv1.m3u8";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		NewZhiBoQNActivity activity = Robolectric.buildActivity(NewZhiBoQNActivity.class, new Intent()).setup().get();
		VideoTesting.waitFor(() -> !VideoTesting.find(activity.getWindow().getDecorView(), RecyclerView.class).isEmpty());
		RecyclerView channels = VideoTesting.find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
		VideoTesting.waitFor(() -> channels.findViewHolderForAdapterPosition(0) != null);
		assertEquals(3, channels.getAdapter().getItemCount()); // tab 0 gathers the channels of every group

		android.view.View row = channels.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("CCTV-1", ((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString());
		PLVideoTextureView video = row.findViewById(R.id.qn_video_view);
		video.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(video.isPlaying());
		video.performClick();
		assertFalse(video.isPlaying());
	}
}
