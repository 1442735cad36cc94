package com.valmelia.reporter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelia.activity.LocalTesting;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void reportsWhatTheUserSawWithThePlace() throws Exception {
		LocalTesting.start();
		// JumpInterfaceUtil "callcms:<community>" hands on the user, the stored location and the community key
		Intent intent = new Intent().putExtra("userid", "1001").putExtra("address", "望京街9号").putExtra("channelKey", "wangjing");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("望京街9号", ((TextView) activity.findViewById(R.id.add)).getText().toString());
		activity.findViewById(R.id.report_submit).performClick();
		assertEquals("请填写上报内容", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.edit_content)).setText("路灯坏了");
		activity.findViewById(R.id.report_submit).performClick();
		LocalTesting.waitFor(activity::isFinishing);
		assertTrue(activity.isFinishing());
		assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
	}
}
