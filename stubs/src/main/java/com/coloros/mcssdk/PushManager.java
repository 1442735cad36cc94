/* Stand-in for OPPO's push PushManager (com.coloros.mcssdk, push service, not served): never registered, so there
 * is no register id. */
package com.coloros.mcssdk;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public String getRegisterID() {
		return null;
	}
}
