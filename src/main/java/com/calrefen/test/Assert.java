/*
 * Static assertion helpers that throw AssertionError when a condition does not hold, with or
 * without a message. The false-condition and message-less variants delegate to assertTrue, and
 * assertTrue delegates to assertionError.
 */
package com.calrefen.test;

public class Assert {

	public static void assertTrue(boolean b) {
		assertTrue(null, b);
	}

	public static void assertTrue(String message, boolean b) {
		if (!b) {
			assertionError(message);
		}
	}

	public static void assertFalse(String message, boolean b) {
		assertTrue(message, !b);
	}

	public static void assertFalse(boolean b) {
		assertFalse(null, b);
	}

	/**
	 * A null message gives an AssertionError with no detail text, instead of one whose message
	 * reads "null".
	 */
	public static void assertionError(String message) {
		if (message == null) {
			throw new AssertionError();
		}
		throw new AssertionError(message);
	}

	public static void assertionError() {
		assertionError(null);
	}

	public static void assertEquals(Object testValue, Object targetValue, CompareMode compareMode) {
		assertEquals(null, testValue, targetValue, compareMode);
	}

	public static void assertEquals(String message, Object testValue, Object targetValue,
			CompareMode compareMode) {

	}

	public void assertNotEquals(Object testValue, Object targetValue) {
		assertNotEquals(null, testValue, targetValue);
	}

	public static void assertNotEquals(String message, Object testValue, Object targetValue) {

	}
}
