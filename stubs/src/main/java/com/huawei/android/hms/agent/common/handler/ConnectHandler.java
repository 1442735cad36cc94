/* Stand-in for Huawei HMS Agent's ConnectHandler (push service, not served): the connect result. */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
	void onConnect(int rst);
}
