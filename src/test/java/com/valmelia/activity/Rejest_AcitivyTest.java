package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.MD5util;
import com.valmelia.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountArea;

@RunWith(RobolectricTestRunner.class)
public class Rejest_AcitivyTest {

	@Test
	public void registersWithTheSmsCodeSentToThePhone() throws Exception {
		AccountTesting.start();
		// LoginActivity's 注册 starts it with a plain intent
		Rejest_Acitivy activity = Robolectric.buildActivity(Rejest_Acitivy.class, new Intent()).setup().get();
		AccountTesting.type(activity, R.id.edit_phone_num, "13900000009");
		activity.findViewById(R.id.rejest).performClick();
		assertEquals("用户名不能为空", AccountTesting.dialogMessage());

		activity.findViewById(R.id.approve_verify).performClick();
		AccountTesting.waitFor(() -> ((TextView) activity.findViewById(R.id.approve_verify)).getText().toString().contains("秒"));
		AccountTesting.type(activity, R.id.edit_name, "王五");
		AccountTesting.type(activity, R.id.edit_yanzhengma, AccountArea.smsCode("13900000009"));
		AccountTesting.type(activity, R.id.edit_password, "pass99");
		((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
		activity.findViewById(R.id.rejest).performClick();
		AccountTesting.waitFor(activity::isFinishing);

		SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		assertTrue(activity.isFinishing());
		assertTrue(Rejest_Acitivy.is_loging);
		assertEquals("王五", user.getString("name", ""));
		assertEquals("13900000009", user.getString("phone", ""));
		assertEquals(MD5util.md5("pass99"), user.getString("password", ""));
		assertFalse(user.getString("id", "").isEmpty());
		// registering earns 10 points
		assertEquals("10", user.getString("score", ""));
	}

	@Test
	public void thePrivacyLinkOpensTheCachedPrivacyPolicy() throws Exception {
		AccountTesting.start();
		Rejest_Acitivy activity = Robolectric.buildActivity(Rejest_Acitivy.class, new Intent()).setup().get();
		SharedUtils.setUserAgreement(activity, "http://localhost/agreement.html");
		SharedUtils.setPrivacyPolicy(activity, "http://localhost/privacy.html");
		activity.findViewById(R.id.tv_privatePolicy).performClick();
		assertEquals("http://localhost/privacy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void aTokenAnswerWithoutATokenLetsTheCodeBeRequestedAgain() throws Exception {
		AccountTesting.start();
		Rejest_Acitivy activity = Robolectric.buildActivity(Rejest_Acitivy.class, new Intent()).setup().get();
		AccountTesting.type(activity, R.id.edit_phone_num, "13900000008");
		View button = activity.findViewById(R.id.approve_verify);
		String token = Myurl.URL_GETTOKEN;
		button.performClick(); // the phone check asks for its token now
		Myurl.URL_GETTOKEN = token.replace("getToken", "generalApp"); // the code's token request is answered without a token
		try {
			AccountTesting.waitFor(() -> !button.isEnabled());
			AccountTesting.waitFor(button::isEnabled);
			assertTrue(button.isEnabled());
		} finally {
			Myurl.URL_GETTOKEN = token;
		}
	}
}
