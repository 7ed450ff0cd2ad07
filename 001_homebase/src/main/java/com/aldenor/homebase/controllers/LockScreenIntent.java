package com.aldenor.homebase.controllers;

import android.content.Context;
import android.content.Intent;

public class LockScreenIntent extends Intent {
	public LockScreenIntent(Context context) {
		setClassName(context, "com.aldenor.lockScreen.activities.MainActivity");
		setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}

	public LockScreenIntent(Intent intent) {
		super(intent);
	}
	
	public LockScreenIntent setExit() {
		putExtra("exit", true);
		return this;
	}
	
	public boolean hasExit() {
		return hasExtra("exit");
	}
	
	public boolean hasFirstRun() {
		return hasExtra("firstRun");
	}
	
	public LockScreenIntent setFirstRun() {
		putExtra("firstRun", true);
		return this;
	}
}
