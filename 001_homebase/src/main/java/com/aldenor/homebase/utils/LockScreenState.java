package com.aldenor.homebase.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class LockScreenState {
	/** True while the screen is on, so the lock screen is in front of the user. */
	@SuppressWarnings("deprecation")
	public static boolean isActive(Context context) {
		PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? power.isInteractive() : power.isScreenOn();
	}
}
