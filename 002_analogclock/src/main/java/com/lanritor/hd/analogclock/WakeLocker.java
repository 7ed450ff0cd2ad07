package com.lanritor.hd.analogclock;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the device when a push message arrives; one wake lock at a time.
 */
public abstract class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	@SuppressWarnings("deprecation")
	public static void acquire(Context context) {
		// A lock left from an earlier acquire is released first, so at most one wake lock is ever
		// held.
		if (wakeLock != null) {
			wakeLock.release();
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "AnalogClock:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		// Cleared even when nothing was held, so a second release does nothing.
		wakeLock = null;
	}
}
