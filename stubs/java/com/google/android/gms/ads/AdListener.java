/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads.AdListener):
 * the five callbacks, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
