package com.valmelia.launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmelia.activity.MainActivity;
import com.valmelia.activity.StartTesting;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Starts the program in its host: the stand-in server, the manifest's Application, then the launcher activity,
 * and prints what the screen shows. Run it with: mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dlaunch.main=true it starts, behind the launcher's signature check, the main screen with the extras the
 * launcher gives it (the server's module list) and prints the home tab built from the server's page description.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		System.out.println("Server: " + StandInServer.start().address);
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		String name = launcher.activityInfo.name;
		Activity activity;
		if (Boolean.getBoolean("launch.main")) {
			StartTesting.start();
			activity = Robolectric.buildActivity(MainActivity.class, StartTesting.mainIntent()).setup().get();
			final View screen = activity.getWindow().getDecorView();
			StartTesting.waitFor(() -> screen.findViewById(R.id.ll_channel_list) != null
					&& ((ViewGroup) screen.findViewById(R.id.ll_channel_list)).getChildCount() > 0);
		} else {
			Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, main.setClassName(app, name)).setup().get();
		}
		ShadowLooper.idleMainLooper();
		System.out.println("Screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
