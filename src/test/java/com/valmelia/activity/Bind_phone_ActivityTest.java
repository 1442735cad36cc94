package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.MD5util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AccountArea;

@RunWith(RobolectricTestRunner.class)
public class Bind_phone_ActivityTest {

	@Test
	public void bindsANewPhoneAndPasswordToTheAccount() throws Exception {
		AccountTesting.start();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
		user.edit().putString("id", "1007").putString("name", "周凯").putString("phone", "")
				.putString("password", MD5util.md5("abc123")).commit();
		// BindPhoneCheckNumActivity's 注册新账号, for a phone nobody uses
		Bind_phone_Activity activity = Robolectric.buildActivity(Bind_phone_Activity.class, new Intent()
				.putExtra("isSan", "1").putExtra("sPhoneNum", "13900000007")).setup().get();
		activity.findViewById(R.id.approve_verify).performClick();
		AccountTesting.waitFor(() -> ((TextView) activity.findViewById(R.id.approve_verify)).getText().toString().contains("秒"));
		AccountTesting.type(activity, R.id.edit_password, "abc456");
		AccountTesting.type(activity, R.id.qr_pwd, "abc456");
		activity.findViewById(R.id.rejest).performClick();
		assertEquals("验证码不能为空", AccountTesting.dialogMessage());

		AccountTesting.type(activity, R.id.edit_yanzhengma, AccountArea.smsCode("13900000007"));
		activity.findViewById(R.id.rejest).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("修改成功"));
		assertEquals("13900000007", user.getString("phone", ""));
		assertEquals("1007", user.getString("id", ""));
		assertEquals(MD5util.md5("abc456"), user.getString("password", "")); // the offline-pay wallet logs in with it
	}

	@Test
	public void aTokenAnswerWithoutATokenLetsTheCodeBeRequestedAgain() throws Exception {
		AccountTesting.start();
		Bind_phone_Activity activity = Robolectric.buildActivity(Bind_phone_Activity.class, new Intent()
				.putExtra("isSan", "1").putExtra("sPhoneNum", "13900000006")).setup().get();
		View button = activity.findViewById(R.id.approve_verify);
		String token = Myurl.URL_GETTOKEN;
		Myurl.URL_GETTOKEN = token.replace("getToken", "generalApp"); // answered without a token
		try {
			button.performClick();
			assertFalse(button.isEnabled());
			AccountTesting.waitFor(button::isEnabled);
			assertTrue(button.isEnabled());
		} finally {
			Myurl.URL_GETTOKEN = token;
		}
	}

	@Test
	public void bindsTheUserWhoLogsInWithoutAPhone() throws Exception {
		AccountTesting.start();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
		user.edit().putString("id", "1001").putString("name", "张三").putString("phone", "13800000001")
				.putString("password", MD5util.md5("abc000")).commit(); // an earlier user, with another password, is still stored
		// LoginActivity's log-in of 1009, who has no phone, then BindPhoneCheckNumActivity's 下一步 for a phone nobody uses
		BindPhoneCheckNumActivity check = Robolectric.buildActivity(BindPhoneCheckNumActivity.class, new Intent()
				.putExtra("isMustPhone", "0").putExtra("isSan", "1").putExtra("sID", "1009").putExtra("sName", "郑洁")
				.putExtra("sPasword", MD5util.md5("abc123")).putExtra("sHandImage", "")).setup().get();
		AccountTesting.type(check, R.id.phone_num_edit, "13900000019");
		check.findViewById(R.id.yesbind).performClick();
		AccountTesting.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		Bind_phone_Activity activity = Robolectric.buildActivity(Bind_phone_Activity.class,
				shadowOf(check).getNextStartedActivity()).setup().get();

		activity.findViewById(R.id.approve_verify).performClick();
		AccountTesting.waitFor(() -> ((TextView) activity.findViewById(R.id.approve_verify)).getText().toString().contains("秒"));
		AccountTesting.type(activity, R.id.edit_yanzhengma, AccountArea.smsCode("13900000019"));
		AccountTesting.type(activity, R.id.edit_password, "abc789");
		AccountTesting.type(activity, R.id.qr_pwd, "abc789");
		activity.findViewById(R.id.rejest).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("修改成功"));
		assertEquals("修改成功", AccountTesting.dialogMessage());
		assertEquals("1009", user.getString("id", ""));
		assertEquals("郑洁", user.getString("name", ""));
		assertEquals("13900000019", user.getString("phone", ""));
		assertEquals(MD5util.md5("abc789"), user.getString("password", ""));
	}
}
