package com.aldenor.homebase.prefs;

import android.content.SharedPreferences;

/**
 * SharedPreference wrapper.<br/>
 * The getters return a default value ("" or 0) if no other value has been set.
 */
public class PrefsWrapper {

	private final SharedPreferences prefs;

	PrefsWrapper(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Changes take effect only once the caller commits or applies this editor.
	 */
	public SharedPreferences.Editor edit() {
		return prefs.edit();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}
	
	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}
	
	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}
}
