package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void logsInByPhoneAndPasswordOnceTheCaptchaMatches() throws Exception {
		AccountTesting.start();
		// New_Mine_Fragment starts it with a plain intent
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		((EditText) activity.findViewById(R.id.name)).setText("13800000006");
		((EditText) activity.findViewById(R.id.password)).setText("abc123");
		((EditText) activity.findViewById(R.id.code)).setText("9");
		activity.findViewById(R.id.denglu).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		String[] captcha = (String[]) AccountTesting.field(activity, "res");
		((EditText) activity.findViewById(R.id.code)).setText(String.join("", captcha));
		activity.findViewById(R.id.denglu).performClick();
		AccountTesting.waitFor(activity::isFinishing);

		SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		assertTrue(activity.isFinishing());
		assertEquals("1006", user.getString("id", ""));
		assertEquals("孙丽", user.getString("name", ""));
		// the day's first log-in earns 5 points on top of the stored 120
		assertEquals(120 + Integer.parseInt(user.getString("get_score", "")), Integer.parseInt(user.getString("score", "")));
		assertTrue(LoginActivity.is_login);
		assertTrue(AccountTesting.field(activity, "url_userAgreement").toString().endsWith("/ottadsys/agreement/user.html"));
	}
}
