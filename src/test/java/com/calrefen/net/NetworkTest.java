package com.calrefen.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NetworkTest {

	@Test
	public void theConfiguredHostAnswersThePingAndAnUnknownHostDoesNot() {
		assertTrue(Network.isNetworkConnected()); // pings reachable-host of config.xml: this machine
		assertFalse(Network.isReachable("unknown-host.invalid"));
	}
}
