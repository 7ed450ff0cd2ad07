package com.aldenor.homebase.ui.clock;

import android.os.SystemClock;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * One clock tick; it reschedules itself until the clock detaches.
 */
class TickRunnable implements Runnable {

	final CustomDigitalClock clock;

	TickRunnable(CustomDigitalClock c) {
		clock = c;
	}

	@Override
	public void run() {
		if (clock.detached) {
			return;
		}
		clock.calendar.setTimeInMillis(System.currentTimeMillis());

		clock.setText(DateFormat.format(clock.timeFormat, clock.calendar));
		// Padding is added for hours below 10 and removed for two-digit hours.
		if (clock.calendar.get(Calendar.HOUR_OF_DAY) < 10) {
			clock.setPadding(clock.paddingPx, 0, clock.paddingPx, 0);
		} else {
			clock.setPadding(0, 0, 0, 0);
		}
		clock.invalidate();

		// schedule the next tick at the start of the next second
		long now = SystemClock.uptimeMillis();
		// e.g. now=12345 gives next=13000.
		long next = now + (1000 - now % 1000);

		clock.handler.postAtTime(clock.ticker, next);
	}

}
