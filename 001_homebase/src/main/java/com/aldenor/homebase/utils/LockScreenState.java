package com.aldenor.homebase.utils;

import android.content.Context;

public class LockScreenState {
	public static boolean isActive(Context context) {
		return true;
	}
}
