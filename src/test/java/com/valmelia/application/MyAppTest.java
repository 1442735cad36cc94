package com.valmelia.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

	@Test
	public void theManifestApplicationBootsAndAnswersForTheApp() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		assertSame(app, MyApp.getMyApplication());
		assertSame(app, TrafficApp.instance());
		assertSame(app.getApplicationContext(), MyApp.getContext());
		assertEquals("com.valmelia.chiping", MyApp.getContext().getPackageName());
		assertEquals(app.getString(com.qq.mta.R.string.app_name), app.getString(com.valmelia.chiping.R.string.app_name));
	}
}
