package com.aldenor.homebase.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceTypeUtils {
	/**
	 * True where the lock screen may be laid over everything as a system alert window: before
	 * Android 8, which refuses that window type to apps, and with the overlay permission granted.
	 */
	public static boolean useWindowOverlay(Context context) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
				&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
	}
}
