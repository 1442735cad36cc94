package com.valmelia.activity;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelia.chiping.R;
import com.valmelia.util.SharedUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import standin.StandInServer;

/** For the local-life screens' tests: fresh preferences pointing at the stand-in server, a device position, waiting. */
public final class LocalTesting {

	/** the stand-in server's address, written where the app's domain table and settings put it */
	public static String start() throws Exception {
		Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null);
		String server = StandInServer.start().address;
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("Domain_nearShop", server).putString("ip", server).commit();
		return server;
	}

	/** the device's last known position (what the AMap location stand-in reports) */
	public static void locate(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(fix);
	}

	/** runs the main looper until the condition holds (HTTP and search answers come back on it) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * The pay platform gives each client app its id, secret and keys (R.string.local_one..fou, left empty in the
	 * app); the tests' client is the one the stand-in platform knows (src/test/resources/local-pay-client.json).
	 */
	static Resources withPayKeys(Resources base) {
		JSONObject client;
		try (InputStream in = LocalTesting.class.getResourceAsStream("/local-pay-client.json")) {
			client = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String getString(int id) {
				return id == R.string.local_one ? client.getString("clientId") : id == R.string.local_two
						? client.getString("clientSecret") : id == R.string.local_thr ? client.getString("publicKey")
						: id == R.string.local_fou ? client.getString("privateKey") : super.getString(id);
			}
		};
	}
}
