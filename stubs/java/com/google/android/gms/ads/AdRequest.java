/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads.AdRequest).
 * It only carries a request to AdView/InterstitialAd; no ad network is asked here.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	/** The error code that the stand-ins report: no ad is ever filled. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
