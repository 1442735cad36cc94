package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valmelia.chiping.R;
import com.valmelia.util.MD5util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Change_pwd_ActivityTest {

	@Test
	public void changesThePasswordWhenTheOldOneIsRight() throws Exception {
		AccountTesting.start();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
		user.edit().putString("id", "1008").putString("name", "吴昊").putString("password", MD5util.md5("abc123")).commit();
		// User_Info_Activity's 修改密码 passes the login type
		Change_pwd_Activity activity = Robolectric.buildActivity(Change_pwd_Activity.class,
				new Intent().putExtra("leibie_type", 1)).setup().get();
		AccountTesting.type(activity, R.id.old_pwd, "abc124");
		AccountTesting.type(activity, R.id.new_pwd, "xyz789");
		AccountTesting.type(activity, R.id.qr_pwd, "xyz789");
		activity.findViewById(R.id.ok).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		AccountTesting.type(activity, R.id.code, String.join("", (String[]) AccountTesting.field(activity, "res")));
		activity.findViewById(R.id.ok).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("原密码错误"));
		assertEquals("原密码错误", AccountTesting.dialogMessage());

		AccountTesting.type(activity, R.id.old_pwd, "abc123");
		AccountTesting.type(activity, R.id.code, String.join("", (String[]) AccountTesting.field(activity, "res")));
		activity.findViewById(R.id.ok).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("修改成功"));
		assertEquals(MD5util.md5("xyz789"), user.getString("password", ""));
	}
}
