/* Stand-in for Meizu's push PushManager (push service, not served): never registered, so there is no push id. */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
	public static String getPushId(Context context) {
		return null;
	}
}
