package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	@Test
	public void clearsABigCacheThenLogsOut() throws Exception {
		AccountTesting.start();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
		// JumpInterfaceUtil's "callapp:app_set" starts it for result 2001 with a plain intent
		SetActivity activity = Robolectric.buildActivity(SetActivity.class, new Intent()).setup().get();
		File cached = new File(activity.getCacheDir(), "page.bin");
		try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
			file.setLength(2 * 1024 * 1024);
		}
		activity.findViewById(R.id.set_clear_layout).performClick();
		assertFalse(cached.exists());

		activity.findViewById(R.id.set_loginout).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		user.edit().putString("id", "1001").putString("name", "张三").putString("score", "120").commit();
		activity.findViewById(R.id.set_loginout).performClick();
		assertEquals("是否退出登录", AccountTesting.dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertEquals("", user.getString("id", null));
		assertEquals("", user.getString("name", null));
		assertEquals("0", user.getString("score", null));
		assertTrue(activity.isFinishing());
	}
}
