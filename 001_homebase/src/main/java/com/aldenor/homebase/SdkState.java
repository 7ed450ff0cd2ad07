package com.aldenor.homebase;

/**
 * Where the SDK stands, as HomeBaseSdk derives it from HomeBasePrefs.
 */
public enum SdkState {
	/** The EULA has no answer yet. */
	EulaPending,
	/** The EULA was refused: the SDK stays off. */
	EulaDeclined,
	/** Accepted, but the tutorial has not been gone through. */
	TutorialPending,
	/** Set up, and switched off by the user. */
	Disabled,
	/** Set up and on: screen off shows the lock screen. */
	Ready
}
