/*
 * Marital status with byte codes 0 to 3 and conversion from text, with Unknow as the fallback;
 * unlike Gender it has no lookup from a byte.
 */
package com.calrefen.enums;

public enum MaritalStatus {

	Unknow((byte)0),
	Married((byte)1),
	Unmarried((byte)2),
	Divorced((byte)3);
	
	private final byte value;
	
	MaritalStatus(byte value) {
		this.value = value;
	}
	
	public byte getValue() { return value; }
	
	/**
	 * Unknow yields an empty label.
	 */
	public String getName() {
		if(this == Married) {
			return "已婚";
		} else if(this == Unmarried) {
			return "未婚";
		} else if(this == Divorced) {
			return "离异";
		} else {
			return "";
		}
	}
	
	/**
	 * Married accepts one Chinese spelling, while Unmarried and Divorced each accept two; English
	 * names ignore case, and null or anything else gives Unknow.
	 */
	public static MaritalStatus toMaritalStatus(String value) {
		if("已婚".equals(value) || "Married".equalsIgnoreCase(value)) {
			return Married;
		} else if("未婚".equals(value) || "单身".equals(value)
				|| "Unmarried".equalsIgnoreCase(value)) {
			return Unmarried;
		} else if("离异".equals(value) || "离婚".equals(value)
				|| "Divorced".equalsIgnoreCase(value)) {
			return Divorced;
		} else {
			return Unknow;
		}
	}
}
