package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.util.JumpInterfaceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePagerActivityTest {

	@Test
	public void opensTheColumnOfItsLinkAndRefusesAShortLink() throws Exception {
		String server = StartTesting.start();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// too short a link ("callapp;BasePage;title" without interface): nothing opens
		JumpInterfaceUtil.setData(caller, "callapp;BasePage;发现", null, null);
		assertNull(shadowOf(caller).getNextStartedActivity());

		JumpInterfaceUtil.setData(caller, "callapp;BasePage;发现;" + server + ";find", null, null);
		Intent started = shadowOf(caller).getNextStartedActivity();
		BasePagerActivity page = Robolectric.buildActivity(BasePagerActivity.class, started).setup().get();
		assertEquals("发现", ((TextView) page.findViewById(R.id.title)).getText().toString());
		View decor = page.getWindow().getDecorView();
		StartTesting.waitFor(() -> StartTesting.find(decor, "湿地公园赏鸟路线") != null);
		assertNotNull(StartTesting.find(decor, "发现好去处"));
	}
}
