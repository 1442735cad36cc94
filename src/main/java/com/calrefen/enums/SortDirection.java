/*
 * Sort order with byte codes 0 ascending and 1 descending.
 */
package com.calrefen.enums;

public enum SortDirection {

	Ascending((byte)0),
	Descending((byte)1);
	
	/**
	 * These repeat the byte codes as text; nothing ties them together, so keep them equal.
	 */
	public static final String ASCENDING_STRING_VALUE = "0";
	public static final String DESCENDING_STRING_VALUE = "1";
	
	private final byte value;
	
	SortDirection(byte value) {
		this.value = value;
	}
	
	public byte getValue() { return value; }
}
