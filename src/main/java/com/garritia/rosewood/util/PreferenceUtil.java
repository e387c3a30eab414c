/*
 * Reads and writes strings in one private SharedPreferences file. The file is opened on first use
 * from whichever context is passed and cached for later calls.
 */
package com.garritia.rosewood.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

	private static SharedPreferences prefs;

	public static void putString(Context context, String key, String value) {

		if (prefs == null) {

			prefs = context.getSharedPreferences("smart_furniture_config", Context.MODE_PRIVATE);
		}

		// commit writes synchronously before it returns.
		prefs.edit().putString(key, value).commit();

	}

	public static String getString(Context context, String key, String defaultValue) {

		if (prefs == null) {

			prefs = context.getSharedPreferences("smart_furniture_config", Context.MODE_PRIVATE);
		}

		return prefs.getString(key, defaultValue);
	}
}
