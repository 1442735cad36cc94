/* Stand-in for the vivo push SDK's PushClient (push service, not served): no vivo push service can be reached, so
 * turning push on fails and there is no registration id. */
package com.vivo.push;

import android.content.Context;

public class PushClient {
	/** The state reported when no push service is there. */
	public static final int NO_SERVICE = -1;
	private static final PushClient INSTANCE = new PushClient();

	public static PushClient getInstance(Context context) {
		return INSTANCE;
	}

	public void turnOnPush(IPushActionListener listener) {
		if (listener != null) listener.onStateChanged(NO_SERVICE);
	}

	public String getRegId() {
		return null;
	}
}
