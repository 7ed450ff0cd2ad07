package com.aldenor.homebase.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.aldenor.homebase.HomeBaseSdk;

public class SdkCommandReceiver extends BroadcastReceiver {

	public static IntentFilter createFilter() {
		return new IntentFilter("com.aldenor.homebasesdk.action.COMMAND");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("GET_STATE")) {
			HomeBaseSdk.refreshState(context);
		} else if (intent.hasExtra("ENABLE")) {
			HomeBaseSdk.enable(context);
		} else if (intent.hasExtra("DISABLE")) {
			HomeBaseSdk.disable(context);
		} else if (intent.hasExtra("LOCK_SCREEN")) {
			HomeBaseSdk.launchQuietly(context);
		}
	}
}
