package com.aldenor.homebase;

/**
 * Where the SDK stands, as HomeBaseSdk derives it from HomeBasePrefs.
 */
public enum SdkState {
	Ready
}
