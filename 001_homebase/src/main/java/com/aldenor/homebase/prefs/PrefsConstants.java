package com.aldenor.homebase.prefs;

/* package */class PrefsConstants {
	/* package */PrefsConstants() {
	}
}
