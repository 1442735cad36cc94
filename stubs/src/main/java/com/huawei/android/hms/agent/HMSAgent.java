/* Stand-in for Huawei's HMS Agent (push service, not served): no HMS can be reached, so connecting and asking for
 * a push token both answer NO_SERVICE. */
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
	/** The result code when no HMS service is there. */
	public static final int NO_SERVICE = -1;

	public static void connect(Activity activity, ConnectHandler handler) {
		if (handler != null) handler.onConnect(NO_SERVICE);
	}

	public static final class Push {
		public static void getToken(GetTokenHandler handler) {
			if (handler != null) handler.onResult(NO_SERVICE);
		}
	}
}
