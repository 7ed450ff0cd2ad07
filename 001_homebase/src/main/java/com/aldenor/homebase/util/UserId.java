package com.aldenor.homebase.util;

import java.util.UUID;

import android.content.Context;

import com.aldenor.homebase.prefs.Prefs;

public class UserId {
	/** A random id made on first use and kept, so every request of this install carries the same one. */
	public static String get(Context context) {
		String id = Prefs.getString(context, "userId");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString();
			Prefs.setString(context, "userId", id);
		}
		return id;
	}
}
