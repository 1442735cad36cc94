/*
 * Device connection state coded as byte 0 offline, 1 online.
 */
package com.calrefen.enums;

public enum DeviceStatus {

	OffLine((byte)0),
	OnLine((byte)1);
	
	private final byte value;
	
	DeviceStatus(byte value) {
		this.value = value;
	}
	
	public byte getValue() { return value; }
}
