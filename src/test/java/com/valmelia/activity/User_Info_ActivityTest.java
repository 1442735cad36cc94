package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class User_Info_ActivityTest {

	@Test
	public void showsTheProfileAndTheBoundThirdPartyAccounts() throws Exception {
		AccountTesting.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001")
				.putString("phone", "").putString("mine_tuijianma", "ZS1001").putString("mainID", "1001").putInt("type", 1).commit();
		// New_Mine_Fragment starts it with a plain intent
		User_Info_Activity activity = Robolectric.buildActivity(User_Info_Activity.class, new Intent()).setup().get();
		AccountTesting.waitFor(() -> activity.findViewById(R.id.login_san_qq).getVisibility() == View.VISIBLE);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_san_qq).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.login_san_wechat).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.text_nosan).getVisibility());
		assertEquals("ZS1001", ((TextView) activity.findViewById(R.id.mine_tuijianma)).getText().toString());
		assertEquals("未绑定", ((TextView) activity.findViewById(R.id.user_phone)).getText().toString());

		// without a phone, 手机号 leads to the phone check first
		activity.findViewById(R.id.changephone).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BindPhoneCheckNumActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("isSan"));
		activity.findViewById(R.id.changepwd).performClick();
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("leibie_type", 0));
	}
}
