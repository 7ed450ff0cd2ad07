/*
 * Reads swipe popup settings with fallbacks for missing keys: PopFreq 4, LoadAfterXSwipes 2,
 * IsActive true and an empty Url.
 */
package com.aldenor.homebase.config;

import org.json.JSONObject;

public class SwipePopupConfig {

	private final JSONObject config;

	public SwipePopupConfig(JSONObject json) {
		// A null object is replaced so every getter returns its default.
		if (json != null) {
			this.config = json;
		} else {
			this.config = new JSONObject();
		}
	}

	public int getPopFreq() {
		return config.optInt("PopFreq", 4);
	}

	public String getUrl() {
		return config.optString("Url");
	}

	public int getLoadAfterSwipes() {
		return config.optInt("LoadAfterXSwipes", 2);
	}

	public boolean isActive() {
		return config.optBoolean("IsActive", true);
	}

}
