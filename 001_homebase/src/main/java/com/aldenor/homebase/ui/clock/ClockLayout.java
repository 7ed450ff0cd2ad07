package com.aldenor.homebase.ui.clock;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Holds the home page's clock: one large white CustomDigitalClock, centred.
 */
public class ClockLayout extends LinearLayout {
	public ClockLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		CustomDigitalClock clock = new CustomDigitalClock(context);
		clock.setTextColor(Color.WHITE);
		// 72 in dip, so the clock keeps the same physical size on every density.
		clock.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 72);
		clock.setGravity(Gravity.CENTER);
		addView(clock, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
