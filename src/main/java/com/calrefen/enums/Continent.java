/*
 * Seven continents mapped to byte codes 1 to 7; no constant uses 0.
 */
package com.calrefen.enums;

public enum Continent {

	NorthAmerica((byte)1),
	SouthAmerica((byte)2),
	Antarctica((byte)3),
	Africa((byte)4),
	Europe((byte)5),
	Asia((byte)6),
	Australia((byte)7);
	
	private final byte value;
	
	Continent(byte value) {
		this.value = value;
	}
	
	public byte getValue() { return value; }
}
