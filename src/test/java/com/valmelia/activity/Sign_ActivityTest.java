package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelia.adapter.SignAdapter;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Sign_ActivityTest {

	@Test
	public void signsInOnTodaysCellForItsPoints() throws Exception {
		AccountTesting.start();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
		user.edit().putString("id", "1002").commit();
		// New_Mine_Fragment's 签到 starts it with a plain intent
		Sign_Activity activity = Robolectric.buildActivity(Sign_Activity.class, new Intent()).setup().get();
		AccountTesting.waitFor(() -> activity.day != 0);
		assertEquals(1, activity.day);
		assertEquals("已经签到0天", ((TextView) activity.findViewById(R.id.txt_sign_days)).getText().toString());

		GridView grid = activity.findViewById(R.id.grid);
		grid.performItemClick(null, 2, 2);
		assertEquals("别急,一天一签到!", AccountTesting.dialogMessage());

		grid.performItemClick(null, 0, 0);
		AccountTesting.waitFor(() -> activity.signing);
		assertEquals("签到成功，积分+1", AccountTesting.dialogMessage());
		assertEquals("已经签到1天", ((TextView) activity.findViewById(R.id.txt_sign_days)).getText().toString());
		assertTrue(((SignAdapter) grid.getAdapter()).isSigned(0));
		assertEquals("1", user.getString("score", ""));
	}
}
