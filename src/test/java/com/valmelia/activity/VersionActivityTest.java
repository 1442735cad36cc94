package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

	/** JumpInterfaceUtil's "callapp:app_versions" starts it with a plain intent; the installed version is given, or the manifest's when null */
	private VersionActivity open(String installed) throws Exception {
		AccountTesting.start();
		Application app = RuntimeEnvironment.getApplication();
		if (installed != null) {
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
		}
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		VersionActivity activity = Robolectric.buildActivity(VersionActivity.class, new Intent()).setup().get();
		activity.findViewById(R.id.checkversion_layout).performClick();
		return activity;
	}

	@Test
	public void saysTheInstalledVersionIsTheNewest() throws Exception {
		VersionActivity activity = open("9.9.9");
		AccountTesting.waitFor(() -> "当前为最新版本！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("当前为最新版本！", ShadowToast.getTextOfLatestToast());
		assertEquals("9.9.9", SharedUtils.getAppVersion(activity));
	}

	/** a failed token request, then a failed version request: each hides the progress overlay */
	@Test
	public void aFailedCheckHidesTheProgressOverlay() throws Exception {
		String token = Myurl.URL_GETTOKEN;
		String versions = Myurl.url;
		try {
			Myurl.URL_GETTOKEN = Myurl.ip + "nosuch";
			VersionActivity activity = open("9.9.9");
			View progress = activity.findViewById(R.id.public_pro_relative);
			assertEquals(View.VISIBLE, progress.getVisibility());
			AccountTesting.waitFor(() -> progress.getVisibility() == View.GONE);
			assertEquals(View.GONE, progress.getVisibility());

			Myurl.URL_GETTOKEN = token;
			Myurl.url = Myurl.ip + "nosuch";
			activity.findViewById(R.id.checkversion_layout).performClick();
			assertEquals(View.VISIBLE, progress.getVisibility());
			AccountTesting.waitFor(() -> progress.getVisibility() == View.GONE);
			assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, progress.getVisibility());
		} finally {
			Myurl.URL_GETTOKEN = token;
			Myurl.url = versions;
		}
	}

	@Test
	public void downloadsTheNewerVersionAndHandsItToTheInstaller() throws Exception {
		VersionActivity activity = open(null);
		assertEquals("1.0", ((android.widget.TextView) activity.findViewById(R.id.versionName)).getText().toString());
		AccountTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("全新V9.9.9版本上线啦！", ((android.widget.TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.dialog_title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();

		File apk = new File(activity.getExternalCacheDir(), "chiping.apk");
		AccountTesting.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertEquals(40960, apk.length());
		assertTrue(SharedUtils.getAppDownloadUrl(activity).endsWith("/ottadsys/download/chiping.apk"));
	}
}
