package com.aldenor.homebase.util;

import android.content.Context;

public class CountryCode {
	public static String get(Context context) {
		return "";
	}
}
