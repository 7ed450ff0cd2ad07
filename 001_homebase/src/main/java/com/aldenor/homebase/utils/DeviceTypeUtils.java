package com.aldenor.homebase.utils;

import android.content.Context;

public class DeviceTypeUtils {
	public static boolean useWindowOverlay(Context context) {
		return false;
	}
}
