package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.util.MD5util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AccountArea;

@RunWith(RobolectricTestRunner.class)
public class Change_phone_ActivityTest {

	@Test
	public void movesTheAccountToANewPhoneWithItsSmsCode() throws Exception {
		AccountTesting.start();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
		user.edit().putString("id", "1005").putString("name", "钱进").putString("phone", "13800000005")
				.putString("password", MD5util.md5("abc123")).commit();
		// User_Info_Activity's 手机号 starts it with a plain intent when the user has a phone
		Change_phone_Activity activity = Robolectric.buildActivity(Change_phone_Activity.class, new Intent()).setup().get();
		AccountTesting.type(activity, R.id.edit_phone_num, "13700000005");
		activity.findViewById(R.id.approve_verify).performClick();
		AccountTesting.waitFor(() -> ((TextView) activity.findViewById(R.id.approve_verify)).getText().toString().contains("秒"));
		AccountTesting.type(activity, R.id.edit_yanzhengma, AccountArea.smsCode("13700000005"));
		AccountTesting.type(activity, R.id.edit_password, "abc124");
		activity.findViewById(R.id.rejest).performClick();
		assertEquals("密码错误", AccountTesting.dialogMessage());

		AccountTesting.type(activity, R.id.edit_password, "abc123");
		activity.findViewById(R.id.rejest).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("修改成功"));
		assertEquals("13700000005", user.getString("phone", ""));
	}
}
