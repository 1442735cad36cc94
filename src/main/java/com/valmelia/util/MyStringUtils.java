/*
 * String helpers that cut out the text between two markers or shorten text to a prefix ending in
 * "...".
 */
package com.valmelia.util;

import android.text.TextUtils;

public class MyStringUtils {

	/**
	 * endStr is searched only after startStr, so ("a[b]c", "[", "]") gives "b". If either marker
	 * is absent, or endStr occurs only before startStr, the result is "". A null contentStr
	 * throws.
	 */
	public static String getSubstring(String contentStr, String startStr, String endStr){
		String getString = "";
		int num_s;
		if(!contentStr.contains(startStr) || !contentStr.contains(endStr)){
			return getString;
		}else{
			try {
				// the result starts right after the end of startStr
				num_s = contentStr.indexOf(startStr)+startStr.length();
				int num_e = contentStr.indexOf(endStr, num_s);
				getString = contentStr.substring(num_s, num_e);
			} catch (Exception e) {
				return getString;
			}
			return getString;
		}

	}
	

	public static String getStringStartPart(final String contentStr, int mLength){
		String getString;
		if (TextUtils.isEmpty(contentStr)) {
			getString = "";
		}else{
			// If mLength is zero or below, the whole string is kept. ("abcdef", 3) gives "abc...".
			if(mLength>0){
				if(contentStr.length() > mLength || contentStr.length() > mLength){
					getString = contentStr.substring(0, mLength) + "...";
				}else{
					getString = contentStr;
				}
			}else{
				getString = contentStr;
			}
		}
		return getString;
	}

}
