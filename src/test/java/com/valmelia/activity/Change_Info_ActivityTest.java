package com.valmelia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Change_Info_ActivityTest {

	@Test
	public void uploadsThePickedAvatarAndSavesTheNewName() throws Exception {
		AccountTesting.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SharedPreferences user = app.getSharedPreferences("user", Context.MODE_PRIVATE);
		user.edit().putString("id", "1004").putString("name", "赵敏").putString("phone", "13800000004").commit();
		// User_Info_Activity's 修改资料 starts it with a plain intent
		Change_Info_Activity activity = Robolectric.buildActivity(Change_Info_Activity.class, new Intent()).setup().get();
		activity.findViewById(R.id.ok).performClick();
		assertEquals("你还没有任何信息进行更改！", AccountTesting.dialogMessage());

		activity.findViewById(R.id.cover_user_photo).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		File picked = new File(app.getCacheDir(), "avatar.png");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] image = png.toByteArray();
		Files.write(picked.toPath(), image);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		AccountTesting.type(activity, R.id.edit_name, "赵小敏");
		activity.findViewById(R.id.ok).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("修改成功"));

		assertEquals("赵小敏", user.getString("name", ""));
		String avatar = user.getString("imghead", "");
		assertEquals(StandInServer.start().address + "/ottadsys/upload/", avatar.substring(0, avatar.lastIndexOf('/') + 1));
		try (InputStream in = new URL(avatar).openStream()) {
			assertArrayEquals(image, in.readAllBytes());
		}
	}

	@Test
	public void aCancelledPermissionRequestOpensNoPicker() throws Exception {
		AccountTesting.start();
		Change_Info_Activity activity = Robolectric.buildActivity(Change_Info_Activity.class, new Intent()).setup().get();
		activity.findViewById(R.id.cover_user_photo).performClick();
		shadowOf(activity).getNextStartedActivityForResult(); // its camera and storage permission request
		activity.onRequestPermissionsResult(1, new String[0], new int[0]); // the user cancelled it
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
