/*
 * Numeric error codes; only Unknown, value 0, is defined here.
 */
package com.calrefen;

public enum ErrorCode {
	Unknown(0);

	private final long value;

	private ErrorCode(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}
}
