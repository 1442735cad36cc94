/* Stand-in for Huawei HMS Agent's GetTokenHandler (push service, not served): the token request's result. */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
	void onResult(int rtnCode);
}
