package com.valmelia.download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmelia.add.common.activity.OtherFinals;
import com.valmelia.chiping.R;
import com.valmelia.service.DownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadMainActivityTest {

	@Test
	public void downloadsTheFileFromTheServerAndListsIt() throws Exception {
		String server = StandInServer.start().address;
		Application app = RuntimeEnvironment.getApplication();
		DownloadMainActivity list = Robolectric.buildActivity(DownloadMainActivity.class).setup().get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.download_empty).getVisibility());
		list.finish();

		// the caller gives no file name: the name comes from the address
		Intent intent = new Intent(app, DownloadMainActivity.class).putExtra("loadUrl", server + "/download/guide.txt")
				.putExtra("fileName", "");
		DownloadMainActivity activity = Robolectric.buildActivity(DownloadMainActivity.class, intent).setup().get();
		Intent start = shadowOf(app).getNextStartedService();
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		ListView listView = (ListView) activity.findViewById(R.id.download_list);
		for (int i = 0; i < 100 && !String.valueOf(listView.getAdapter().getItem(0)).endsWith("已完成"); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}

		assertEquals("guide.txt    已完成", listView.getAdapter().getItem(0));
		String text = new String(Files.readAllBytes(new File(OtherFinals.DIR_DOWN, "guide.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("/download/guide.txt"));
	}
}
