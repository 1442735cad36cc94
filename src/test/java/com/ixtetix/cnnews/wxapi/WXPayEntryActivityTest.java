package com.ixtetix.cnnews.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	@Test
	public void reportsTheUnpaidAnswerToTheWebPages() {
		// WeChat starts it with its pay answer (command type 5); the stand-in WeChat never pays
		Intent answer = new Intent().putExtra(WXAPIFactory.COMMAND_TYPE, 5);
		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent result = sent.get(sent.size() - 1);
		assertEquals(WXPayEntryActivity.ACTION_INTENT_PAY_RESULT, result.getAction());
		assertEquals(-1, result.getIntExtra("pay_result", 0));
	}
}
