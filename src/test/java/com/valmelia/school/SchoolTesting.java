package com.valmelia.school;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Set-up of the school IM tests: the stand-in server, the class groups (as in stubs/server/data/school-classes.json:
 *  teacher 13800000001, students 13800000002 and 13800000003 in class1), the permissions and the IM login. */
public class SchoolTesting {
	public static final String TEACHER = "13800000001";
	public static final String STUDENT = "13800000002";
	public static final String CLASS1 = "@TGS#class1";

	public static String start() throws Exception {
		String server = StandInServer.start().address;
		Application app = RuntimeEnvironment.getApplication();
		org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_PHONE_STATE);
		Map<String, Map<String, byte[]>> members = new HashMap<>();
		members.put(TEACHER, gutype("ChatEnabled"));
		members.put(STUDENT, gutype("Muted"));
		members.put("13800000003", gutype("Muted"));
		TIMGroupManager.getInstance().createGroup(CLASS1, "一年级一班", members);
		Map<String, Map<String, byte[]>> class2 = new HashMap<>();
		class2.put(TEACHER, new HashMap<>());
		TIMGroupManager.getInstance().createGroup("@TGS#class2", "一年级二班", class2);
		return server;
	}

	public static Map<String, byte[]> gutype(String value) {
		Map<String, byte[]> fields = new HashMap<>();
		fields.put("gutype", value.getBytes(StandardCharsets.UTF_8));
		return fields;
	}

	public static void login(String user) {
		boolean[] done = {false};
		TIMManager.getInstance().login(user, "sig", new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
			}

			@Override
			public void onSuccess() {
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
	}

	/** Runs the main looper until condition holds (HTTP and IM callbacks come back on it). */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			if (!condition.getAsBoolean()) {
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}
}
