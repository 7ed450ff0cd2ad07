/*
 * Stores single values in SharedPreferences, with one private preferences file per name and each
 * value under a fixed key for its type, so a name holds at most one string, one int and one long.
 */
package com.aldenor.homebase.prefs;

import android.content.Context;

public class Prefs {

	public static PrefsWrapper getPrefs(Context context, String name) {
		return new PrefsWrapper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public static void setInt(Context context, String name, int value) {
		// commit writes synchronously and returns only after the value is stored.
		getPrefs(context, name).edit().putInt("int", value).commit();
	}

	public static void setLong(Context context, String name, long value) {
		getPrefs(context, name).edit().putLong("long", value).commit();
	}

	public static void setString(Context context, String name, String value) {
		getPrefs(context, name).edit().putString("string", value).commit();
	}

	public static String getString(Context context, String name) {
		return getPrefs(context, name).getString("string");
	}

	public static int getInt(Context context, String name) {
		return getPrefs(context, name).getInt("int");
	}

	public static long getLong(Context context, String name) {
		return getPrefs(context, name).getLong("long");
	}

	/**
	 * Empties the whole file for the name, removing its string, int and long together.
	 */
	public static void clearPrefs(Context context, String name) {
		getPrefs(context, name).edit().clear().commit();
	}

}
