package com.valmelia.activity;

import android.view.View;
import android.view.ViewGroup;

import com.valmelia.util.SharedUtils;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** For the video screens' tests: a fresh preferences cache, the stand-in server as the video server, waiting. */
public final class VideoTesting {

	/** starts the server, which the video servers fall back to (the app stores none) */
	public static String start() throws Exception {
		Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null);
		return StandInServer.start().address;
	}

	/** runs the main looper until the condition holds (answers of the HTTP stand-ins come back on it) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	/** the shown views of a type under root */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root) && root.isShown()) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
