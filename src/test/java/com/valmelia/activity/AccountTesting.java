package com.valmelia.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.util.SharedUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** For the account screens' tests: a fresh preferences cache, the stand-in server, waiting for HTTP answers. */
final class AccountTesting {

	static void start() throws Exception {
		Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null);
		Rejest_Acitivy.is_loging = false; // an earlier test's registration would close the next log-in screen
		StandInServer.start();
	}

	/** runs the main looper until the condition holds (answers of the HTTP stand-in come back on it) */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	/** the message of the latest CustomDialog shown ("" while a progress dialog is the latest) */
	static String dialogMessage() {
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
		return message == null ? "" : message.getText().toString();
	}

	/** types into an EditText of the screen */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
