package com.valmelia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64UtilTest {

	// "t0k>n?:18cnapp" is "dDBrPm4/OjE4Y25hcHA=" in plain Base64: the request token must use '_' for '/'
	// and drop the padding, so that it can stand unescaped in a query string.
	@Test
	public void requestTokenIsUrlSafeBase64OfTokenColonAreaId() {
		assertEquals("dDBrPm4_OjE4Y25hcHA", Base64Util.Base64toGetToken("t0k>n?", "18cnapp"));
	}
}
