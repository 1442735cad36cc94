package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DKPlayerActivityTest {

	/** the intent of JumpInterfaceUtil.skipToVodPlayer / skipToLivePlayer */
	private static Intent play(Class<?> player, String url, boolean live) {
		Bundle share = new Bundle();
		share.putString("shareTitle", "山村故事");
		share.putString("shareUrl", url);
		return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("url", url).putExtra("isLive", live)
				.putExtra("title", "山村故事").putExtras(share);
	}

	@Test
	public void playsTheVodUrlPausesWithTheScreenAndCompletes() {
		String url = "http://127.0.0.1/media/vod101.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
		ActivityController<JZPlayerActivity> controller = Robolectric.buildActivity(JZPlayerActivity.class, play(JZPlayerActivity.class, url, false)).setup();
		IjkVideoView player = controller.get().findViewById(R.id.player);
		List<Integer> states = new ArrayList<>();
		player.addOnVideoViewStateChangeListener(new com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener() {
			@Override
			public void onPlayerStateChanged(int playerState) {
			}

			@Override
			public void onPlayStateChanged(int playState) {
				states.add(playState);
			}
		});
		ShadowLooper.idleMainLooper();
		assertTrue(player.isPlaying());

		controller.pause();
		assertFalse(player.isPlaying());
		controller.resume();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(Integer.valueOf(IjkVideoView.STATE_PLAYBACK_COMPLETED), states.get(states.size() - 1));
	}

	@Test
	public void sharesTheLiveWithTheStoragePermission() {
		String url = "http://127.0.0.1/live/cctv1.m3u8";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(-1, 0));
		DKPlayerActivity activity = Robolectric.buildActivity(DKPlayerActivity.class, play(DKPlayerActivity.class, url, true)).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.findViewById(R.id.img_more_play).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share sheet of PagerShareUtil
	}
}
