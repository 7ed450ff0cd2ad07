package com.aldenor.homebase.util;

import android.content.Context;

public class UserId {
	public static String get(Context context) {
		return "";
	}
}
