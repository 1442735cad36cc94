/*
 * Three access states, each carrying a byte code from 0 to 2.
 */
package com.calrefen.enums;

public enum Access {
	
	None((byte)0),
	Allow((byte)1),
	Deny((byte)2);
	
	private final byte value;
	
	Access(byte value) {
		this.value = value;
	}
	
	public byte getValue() { return this.value; }
}
