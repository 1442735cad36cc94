/*
 * Kind of site served, coded as byte 0 web, 1 mobile, 2 tablet.
 */
package com.calrefen.enums;

public enum SiteType {

	WebSite((byte)0),
	MobileSite((byte)1),
	TabletSite((byte)2);
	
	private final byte value;
	
	SiteType(byte value) {
		this.value = value;
	}
	
	public byte getValue() { return this.value; }
}
