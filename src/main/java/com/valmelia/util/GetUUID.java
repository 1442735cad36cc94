package com.valmelia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.valmelia.application.MyApp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 手机唯一识别码：由设备的 ANDROID_ID 得出，同一设备上不变
 */
public class GetUUID {

	@SuppressLint("HardwareIds")
	public static String getMyUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			return "";
		}
		return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
	}

	public static String getMyUUID() {
		return getMyUUID(MyApp.getContext());
	}
}
