/*
 * Stand-in for the Google Mobile Ads SDK's banner view (com.google.android.gms.ads.AdView), usable in
 * layouts. No ad is ever filled: the banner is a plain grey placeholder strip that loadAd leaves as it is.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView placeholder = new TextView(context);
		placeholder.setText("Ad");
		placeholder.setTextColor(Color.DKGRAY);
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setBackgroundColor(Color.LTGRAY);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				context.getResources().getDisplayMetrics());
		addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
	}

	/**
	 * Unlike the SDK, which throws when ad size or unit ID is unset, this never throws.
	 */
	public void loadAd(AdRequest request) {
		// no ad network answers here: nothing fills, the placeholder stays
	}
}
