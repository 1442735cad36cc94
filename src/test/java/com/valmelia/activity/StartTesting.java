package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmelia.bean.MainInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.util.SharedUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** For the start-up and main-screen tests: fresh preferences with the server's domains, the launcher's extras, waiting. */
public final class StartTesting {

	/** fresh preferences holding the domain table that UserUpDateService writes at start-up */
	public static String start() throws Exception {
		Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null);
		String server = StandInServer.start().address;
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("Domain_mine", server + "/index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain=me")
				.putString("Domain_redBag", server).putString("ip", server).commit();
		return server;
	}

	/**
	 * The intent WelcomeActivity starts MainActivity with: the menu entries (v1 "0") of the server's module list,
	 * sorted by lOADORDERNUM, under "array", with the position under "x", "y", "add".
	 */
	public static Intent mainIntent() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(Myurl.url_noface + "interface=getAppModuleInfoList"
				+ "&belongsapptype=" + Myurl.Area_id + "&systype=0").openConnection();
		connection.setRequestMethod("POST");
		String json;
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			json = scanner.useDelimiter("\\A").next();
		}
		ArrayList<MainInfo> menu = new ArrayList<MainInfo>();
		for (MainInfo info : MyParse.Parser(json)) {
			if (info.getV1().equals("0")) {
				menu.add(info);
			}
		}
		Collections.sort(menu, new Comparator<MainInfo>() {
			@Override
			public int compare(MainInfo lhs, MainInfo rhs) {
				return Integer.parseInt(lhs.getlOADORDERNUM()) - Integer.parseInt(rhs.getlOADORDERNUM());
			}
		});
		Bundle bundle = new Bundle();
		bundle.putSerializable("array", menu);
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(bundle)
				.putExtra("x", "121.4").putExtra("y", "31.2").putExtra("add", "");
	}

	/** runs the main looper until the condition holds (HTTP answers come back on it) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	/** the first visible TextView under the view whose text is the given one, or null */
	public static TextView find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
