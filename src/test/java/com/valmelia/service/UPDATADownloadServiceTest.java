package com.valmelia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.valmelia.application.MyApp;
import com.valmelia.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UPDATADownloadServiceTest {

	@Test
	public void downloadsTheNewVersionWhenVersionActivityStartsIt() throws Exception {
		String server = StandInServer.start().address;
		Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences"); // SharedUtils' static preferences cache
		cached.setAccessible(true);
		cached.set(null, null);
		UPDATADownloadService service = Robolectric.buildService(UPDATADownloadService.class).create().get();
		// as VersionActivity leaves it: the address from the version check, the download flag set, then bind and start()
		service.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("appDownloadUrl", server + "/ottadsys/download/chiping.apk").commit();
		MyApp app = (MyApp) service.getApplication();
		app.setDownload(true);
		((UPDATADownloadService.DownloadBinder) service.onBind(new Intent())).start();
		for (int i = 0; i < 200 && shadowOf(service).peekNextStartedActivity() == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}

		File apk = new File(service.getExternalCacheDir(), "chiping.apk");
		assertEquals(apk.getAbsolutePath(), shadowOf(service).getNextStartedActivity().getData().getPath());
		assertEquals(40960, apk.length());
		assertFalse(app.isDownload());
	}
}
