/*
 * Declares static encode and decode string methods, and as written each returns null for any
 * input.
 */
package com.ralbenia.common;

public class Base64Util {

	public static String encode(String str){
		return null;
	}
	
	public static String decode(String str){
		return null;
	}
	
}
