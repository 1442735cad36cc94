/*
 * Gender with byte codes, plus conversion from free text and from stored bytes; Unknow is the
 * fallback for every input that matches nothing.
 */
package com.calrefen.enums;

public enum Gender {
	
	Unknow((byte)0),
	Male((byte)1),
	Female((byte)2);
	
	private final byte value;
	
	Gender(byte value) {
		this.value = value;
	}
	
	public byte getValue() { return this.value; }
	
	/**
	 * Unknow has no label and yields an empty string.
	 */
	public String getName() {
		if(this == Male) {
			return "男";
		} else if(this == Female) {
			return "女";
		} else {
			return "";
		}
	}
	
	/**
	 * The Chinese labels compare exactly while English words ignore case, so "MALE" gives Male;
	 * null matches nothing and gives Unknow.
	 */
	public static Gender toGender(String value) {
		if("男".equals(value) || "boy".equalsIgnoreCase(value)
				|| "man".equalsIgnoreCase(value) || "male".equalsIgnoreCase(value)) {
			return Male;
		} else if("女".equals(value) || "girl".equalsIgnoreCase(value)
				|| "woman".equalsIgnoreCase(value) || "female".equalsIgnoreCase(value)) {
			return Female;
		} else {
			return Unknow;
		}
	}
	
	/**
	 * Overloads the built-in valueOf(String); an unlisted byte such as 5 returns Unknow instead of
	 * throwing.
	 */
	public static Gender valueOf(byte value) {
		for(Gender gender : values()) {
			if(gender.getValue() == value) {
				return gender;
			}
		}
		return Unknow;
	}
}
