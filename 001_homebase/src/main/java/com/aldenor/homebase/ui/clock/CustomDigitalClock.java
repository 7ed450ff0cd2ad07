/*
 * Shows the current time in a TextView set in font 4, refreshed by a TickRunnable that reads this
 * view's package-level calendar, format, padding, handler and detached flag. Attaching registers a
 * settings observer, creates the handler and runs the first tick; detaching sets detached, removes
 * the pending tick and unregisters the observer, so ticks run only while attached.
 */
package com.aldenor.homebase.ui.clock;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldenor.homebase.categories.FontLoader;

import java.util.Calendar;

public class CustomDigitalClock extends TextView {

	/**
	 * Reused by every tick, which resets it to the current time before formatting.
	 */
	Calendar calendar;
	String timeFormat;
	Runnable ticker;
	Handler handler;

	int paddingPx;

	boolean detached = false;

	private SettingsObserver observer;

	public CustomDigitalClock(Context context) {
		super(context);
		init(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	final void updateFormat() {
		if (get24HourMode()) {
			timeFormat = "k:mm";
		} else {
			timeFormat = "h:mm aa";
		}
	}

	private void init(Context context) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}

		// The observer is registered while the view is attached.
		observer = new SettingsObserver(this);

		updateFormat();
		// isInEditMode is true in layout previews, where FontLoader is skipped.
		if (!isInEditMode()) {
			setTypeface(FontLoader.loadTypeface(context, 4));
		}
		// 20dp rounded to the nearest pixel, applied by the ticker as side padding for
		// single-digit hours; at density 1.5 this is (int)(30 + 0.5) = 30.
		paddingPx = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
	}

	private boolean get24HourMode() {
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		detached = false;
		super.onAttachedToWindow();

		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, observer);
		handler = new Handler();

		ticker = new TickRunnable(this);
		// Runs one tick at once so the text is filled on attach; each tick then posts the next at
		// the following whole second of uptime.
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Setting this stops the next tick, and the pending one is removed from the handler.
		detached = true;
		handler.removeCallbacks(ticker);
		getContext().getContentResolver().unregisterContentObserver(observer);
	}

}
