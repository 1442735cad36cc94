package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.valmelia.bean.MainInfo;
import com.valmelia.chiping.R;
import com.valmelia.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void theLauncherRefusesABuildWithoutTheReleaseSignature() throws Exception {
		StartTesting.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeActivity.class);
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		ShadowLooper.idleMainLooper();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请前往官方渠道下载正版APP", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(app).getNextStartedService());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theTestSplashLoadsTheModulesAndHandsThemToTheMainScreen() throws Exception {
		StartTesting.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.4);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).simulateLocation(fix);

		final WelcomeTestActivity activity = Robolectric.buildActivity(WelcomeTestActivity.class).setup().get();
		final View skip = activity.findViewById(R.id.time_lin);
		StartTesting.waitFor(() -> skip.getVisibility() == View.VISIBLE);
		assertEquals("1b6ae0", SharedUtils.GetMainColor(app));
		skip.performClick();

		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ArrayList<MainInfo> menu = (ArrayList<MainInfo>) main.getSerializableExtra("array");
		assertEquals(5, menu.size());
		assertEquals("首页", menu.get(0).getMdtpyename());
		assertEquals("wo", menu.get(4).getlOADTYPE());
		assertEquals("121.4", main.getStringExtra("x"));
		assertEquals("31.2", main.getStringExtra("y"));
	}

	@Test
	public void anEntryWithoutAnOrderNumberStillReachesTheMainScreen() throws Exception {
		StartTesting.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		final WelcomeTestActivity activity = Robolectric.buildActivity(WelcomeTestActivity.class).setup().get();
		final View skip = activity.findViewById(R.id.time_lin);
		StartTesting.waitFor(() -> skip.getVisibility() == View.VISIBLE);
		activity.next_array.get(1).setlOADORDERNUM(""); // a module list entry whose order number is blank
		skip.performClick();

		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}
}
