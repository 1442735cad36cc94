package com.valmelia.add.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelia.activity.VideoTesting;
import com.valmelia.add.common.serverlt.SimpleServelt;
import com.valmelia.add.common.utils.ActivityManage;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

	@Test
	public void uploadsTheVideoAndPublishesItUnderItsTitle() throws Exception {
		String server = VideoTesting.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001").commit();
		File video = File.createTempFile("edited", ".mp4");
		Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class,
				new Intent().putExtra("path", video.getPath())).setup().get();

		activity.findViewById(R.id.tv_publishvideo_publish).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_publishvideo_input)).setText(" 春天的田野 ");
		activity.findViewById(R.id.tv_publishvideo_publish).performClick();
		VideoTesting.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		try (InputStream in = new URL(server + "/valmelia/video/recommend?userId=1001&page=1&size=1").openStream()) {
			JSONObject newest = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data").getJSONObject(0);
			assertEquals("春天的田野", newest.getString("title"));
			assertEquals("1001", newest.getString("userId"));
			try (InputStream file = new URL(newest.getString("url")).openStream()) {
				assertEquals(8, file.readAllBytes().length); // the uploaded video is served at the published address
			}
		}
	}

	@Test
	public void anUploadFailureWithoutAMessageClosesTheLoadingDialog() throws Exception {
		VideoTesting.start();
		File video = File.createTempFile("edited", ".mp4");
		Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class,
				new Intent().putExtra("path", video.getPath())).setup().get();
		((EditText) activity.findViewById(R.id.et_publishvideo_input)).setText("夏天");
		String server = SimpleServelt.SERVER_ADDRESSS;
		SimpleServelt.SERVER_ADDRESSS = Myurl.URL_GETTOKEN + "&"; // the token service answers: no success flag, no message
		try {
			activity.findViewById(R.id.tv_publishvideo_publish).performClick();
			VideoTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			SimpleServelt.SERVER_ADDRESSS = server;
		}
	}

	@Test
	public void aScreenLeftWithoutPublishingLeavesTheRegistry() throws Exception {
		VideoTesting.start();
		File video = File.createTempFile("edited", ".mp4");
		ActivityController<PublishVideoActivity> screen = Robolectric.buildActivity(PublishVideoActivity.class,
				new Intent().putExtra("path", video.getPath())).setup();
		screen.pause().stop().destroy();
		Field registered = ActivityManage.class.getDeclaredField("activities");
		registered.setAccessible(true);
		assertFalse(((List<?>) registered.get(null)).contains(screen.get()));
	}
}
