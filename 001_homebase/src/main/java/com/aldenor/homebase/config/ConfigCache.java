/*
 * Keeps the config JSON in the cfg preferences with its save time and hands out a HomeConfig
 * parsed from it. getConfig reuses a weakly held instance and rebuilds it from preferences once it
 * has been collected. saveConfig leaves that cache alone, so a HomeConfig still referenced
 * elsewhere keeps its older values.
 */
package com.aldenor.homebase.config;

import android.content.Context;

import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.util.JsonParser;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCache {

	private static WeakReference<HomeConfig> cachedConfig;

	public static HomeConfig getConfig(Context context) {
		HomeConfig currentConfig;
		if (cachedConfig != null
				&& (currentConfig = cachedConfig.get()) != null) {
			return currentConfig;
		}
		currentConfig = loadConfig(context);
		cachedConfig = new WeakReference<HomeConfig>(currentConfig);
		return currentConfig;
	}

	public static void saveConfig(Context context, String response) {
		JSONObject json = JsonParser.parse(response);
		if (json != null) {
			Prefs.getPrefs(context, "cfg").edit()
					.putString("json", json.toString())
					.putLong("time", System.currentTimeMillis()).commit();
		}
	}

	public static boolean isExpired(Context context) {
		long lastCheck = Prefs.getPrefs(context, "cfg").getLong("time");
		// 86400000 ms is 24 hours: for a config saved at T, a check at T plus 25 hours gives
		// 90000000 and reports expired.
		return System.currentTimeMillis() - lastCheck > 86400000;
	}

	private static HomeConfig loadConfig(Context context) {
		String jsonStr = Prefs.getPrefs(context, "cfg").getString("json");
		if (jsonStr.length() > 0) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				return new HomeConfig(json);
			} catch (JSONException e) {
			}
		}
		// Reached for an empty string or malformed JSON, so callers get a HomeConfig over an empty
		// object instead of null.
		return new HomeConfig(new JSONObject());
	}

}
