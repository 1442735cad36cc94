package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneCheckNumActivityTest {

	@Test
	public void offersTheAccountThatAlreadyUsesThePhone() throws Exception {
		AccountTesting.start();
		// User_Info_Activity's 手机号, for a user without a phone
		BindPhoneCheckNumActivity activity = Robolectric.buildActivity(BindPhoneCheckNumActivity.class,
				new Intent().putExtra("isSan", "1")).setup().get();
		AccountTesting.type(activity, R.id.phone_num_edit, "1380000");
		activity.findViewById(R.id.yesbind).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		AccountTesting.type(activity, R.id.phone_num_edit, "13800000001");
		activity.findViewById(R.id.yesbind).performClick();
		AccountTesting.waitFor(() -> activity.findViewById(R.id.layout_isbindphone).getVisibility() == View.VISIBLE);
		assertEquals("张三", ((TextView) activity.findViewById(R.id.bind_name)).getText().toString());

		activity.findViewById(R.id.to_loginin).performClick();
		assertEquals(1002, shadowOf(activity).getResultCode());
		assertEquals("张三", shadowOf(activity).getResultIntent().getStringExtra("isOldLogin"));
	}
}
