package com.aldenor.homebase;

import android.content.Context;

public class HomeBaseSdk {

	public static SdkState getState(Context context) {
		return SdkState.Ready;
	}

	public static boolean isEnabled(Context context) {
		return true;
	}

	public static void enable(Context context) {
	}

	public static void disable(Context context) {
	}

	public static void refreshState(Context context) {
	}

	public static void launchQuietly(Context context) {
	}

	public static void launchAfterSetup(Context context) {
	}

	public static void openLockScreenActivity(Context context) {
	}

	public static void maybeRestart(Context context, boolean isUpToDate) {
	}

	public static void setEulaAccepted(Context context, boolean isAccepted) {
	}

	public static void markEulaShown(Context context) {
	}

	public static void markEulaPaused(Context context) {
	}

	public static void resetEula(Context context) {
	}

	public static void logPendingEvent(Context context) {
	}

	public static void reportUncaughtError(Context context, Throwable error) {
	}
}
