package com.aldenor.homebase.ui.clock;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
	final CustomDigitalClock clock;

	SettingsObserver(CustomDigitalClock clock) {
		// Handler() binds to the looper of the thread that constructs the observer, so that thread
		// needs a looper, and onChange runs there.
		super(new Handler());
		this.clock = clock;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Re-reads the format after a settings change, such as a 12/24-hour switch.
		clock.updateFormat();
	}
}
