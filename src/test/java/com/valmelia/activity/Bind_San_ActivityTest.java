package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Bind_San_ActivityTest {

	@Test
	public void marksTheServersBoundAccountsAndReportsTheRefusedSignIn() throws Exception {
		AccountTesting.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001").commit();
		// User_Info_Activity's 绑定账号 builds the intent from the server's list of third-party accounts
		User_Info_Activity info = Robolectric.buildActivity(User_Info_Activity.class, new Intent()).setup().get();
		AccountTesting.waitFor(() -> info.findViewById(R.id.login_san_qq).getVisibility() == View.VISIBLE);
		info.findViewById(R.id.login_san).performClick();
		Bind_San_Activity activity = Robolectric.buildActivity(Bind_San_Activity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		TextView qq = activity.findViewById(R.id.isbind_san2);
		assertEquals("已绑定", qq.getText().toString());
		assertEquals("立即绑定", ((TextView) activity.findViewById(R.id.isbind_san)).getText().toString());

		// QQ is already bound: nothing to verify
		Dialog before = ShadowDialog.getLatestDialog();
		qq.performClick();
		assertEquals(before, ShadowDialog.getLatestDialog());

		activity.findViewById(R.id.isbind_san).performClick();
		Dialog verify = ShadowDialog.getLatestDialog();
		verify.findViewById(R.id.txtBtnYes).performClick();
		AccountTesting.waitFor(() -> "提示：授权错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("提示：授权错误", ShadowToast.getTextOfLatestToast());
		assertFalse(verify.isShowing());
	}
}
