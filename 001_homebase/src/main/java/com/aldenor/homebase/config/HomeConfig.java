/*
 * Typed accessors over the config JSON held by JsonModel, reading the Sidebar, AutoSwipeFreqInSec
 * and FeedUrl keys.
 */
package com.aldenor.homebase.config;

import com.aldenor.homebase.content.JsonModel;

import org.json.JSONObject;

public class HomeConfig extends JsonModel {

	public HomeConfig(JSONObject json) {
		super(json);
	}

	public boolean isSidebarEnabled() {
		return getBoolean("Sidebar");
	}

	public SwipePopupConfig getSwipePopup() {
		// optJSONObject gives null if SwipePopup is absent or not an object; SwipePopupConfig then
		// falls back to its defaults.
		return new SwipePopupConfig(toJson().optJSONObject("SwipePopup"));
	}

	public int getAutoSwipeFreqInSec() {
		return getInt("AutoSwipeFreqInSec");
	}

	public String getFeedUrl() {
		return getString("FeedUrl");
	}

}
