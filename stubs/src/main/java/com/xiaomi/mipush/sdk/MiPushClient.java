/* Stand-in for Xiaomi's MiPushClient (push service, not served): never registered, so there is no registration id. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
	public static String getRegId(Context context) {
		return null;
	}
}
