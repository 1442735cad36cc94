package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Tuijian_ActivityTest {

	@Test
	public void acceptsAnotherUsersReferralCode() throws Exception {
		AccountTesting.start();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
		user.edit().putString("id", "1005").commit();
		// JumpInterfaceUtil's "callapp:app_referrrer" starts it with a plain intent
		Tuijian_Activity activity = Robolectric.buildActivity(Tuijian_Activity.class, new Intent()).setup().get();
		activity.findViewById(R.id.ok).performClick();
		assertEquals("邀请码不能为空", AccountTesting.dialogMessage());

		AccountTesting.type(activity, R.id.edit_num, "NOSUCH");
		activity.findViewById(R.id.ok).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("推荐码无效"));
		assertEquals("推荐码无效", AccountTesting.dialogMessage());

		AccountTesting.type(activity, R.id.edit_num, "T1004");
		activity.findViewById(R.id.ok).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("推荐码填写成功"));
		assertEquals("T1004", user.getString("other_tuijianma", ""));
	}
}
