package com.valmelia.bycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelia.activity.LocalTesting;
import com.valmelia.chiping.R;
import com.valmelia.util.JumpInterfaceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BycleMainActivityTest {

	@Test
	public void listsTheUsersBikesAndArmsOne() throws Exception {
		LocalTesting.start();
		// a logged-in user with a phone opens "callapp:electrombile": the e-bike server knows the phone
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		caller.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001").putString("phone", "13800000001").commit();
		JumpInterfaceUtil.setData(caller, "callapp:electrombile", null, null);
		LocalTesting.waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals("13800000001", intent.getStringExtra("userPhone"));
		BycleMainActivity activity = Robolectric.buildActivity(BycleMainActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.mListView);
		LocalTesting.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("京A12345", ((TextView) first.findViewById(R.id.txtCarStyle)).getText().toString());
		assertEquals("撤防", ((TextView) first.findViewById(R.id.txtCarStatus)).getText().toString());

		// arming asks first: cancelling changes nothing, confirming arms the bike and the list is fetched again
		first.findViewById(R.id.imgCarChangeStatus).performClick();
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("准备设防", ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString());
		dialog.findViewById(R.id.txtBtnCancel).performClick();
		first.findViewById(R.id.imgCarChangeStatus).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnYes).performClick();
		LocalTesting.waitFor(() -> ((CarsInfo) list.getAdapter().getItem(0)).getState().equals("1"));
		View armed = list.getAdapter().getView(0, null, list);
		assertEquals("设防", ((TextView) armed.findViewById(R.id.txtCarStatus)).getText().toString());
	}
}
