/*
 * Reads and writes single string values in named private SharedPreferences files, with both
 * operations serialized on the class lock.
 */
package com.ralbenia.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AndroidShared {

	public static void saveConfig(Context ctx, String file, String key, String value){
		synchronized (AndroidShared.class) {
			SharedPreferences sp = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			// commit writes synchronously, so the value is stored when saveConfig returns.
			editor.commit();
		}
	}

	public static String readConfig(Context ctx, String file, String key, String defalut){
		String re = defalut;
		synchronized (AndroidShared.class) {
			SharedPreferences sp = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
			if (sp != null){
				// A missing key returns the supplied default.
				re = sp.getString(key, defalut);
			}
			return re;
		}
	}
}
