package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatTiXianActivityTest {

	@Test
	public void showsBalanceAndWithdrawalNeedsWeChat() throws Exception {
		AccountTesting.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("Domain_redBag", System.getProperty(StandInServer.PROPERTY)).putString("id", "1003").commit();
		// JumpInterfaceUtil's "callapp:WeChatTX" starts it with a plain intent once logged in
		WeChatTiXianActivity low = Robolectric.buildActivity(WeChatTiXianActivity.class, new Intent()).setup().get();
		TextView money = low.findViewById(R.id.money_num);
		AccountTesting.waitFor(() -> money.getText().toString().equals("0.6"));
		assertEquals("0.6", money.getText().toString());
		assertFalse(low.findViewById(R.id.tixian_money).isEnabled()); // under 1 yuan: no withdrawal

		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001").commit();
		WeChatTiXianActivity activity = Robolectric.buildActivity(WeChatTiXianActivity.class, new Intent()).setup().get();
		Button withdraw = activity.findViewById(R.id.tixian_money);
		AccountTesting.waitFor(withdraw::isEnabled);
		assertEquals("12.5", ((TextView) activity.findViewById(R.id.money_num)).getText().toString());
		withdraw.performClick(); // the WeChat stand-in is not installed: authorisation fails, nothing is paid
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
	}
}
