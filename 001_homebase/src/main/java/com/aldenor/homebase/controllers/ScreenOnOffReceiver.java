package com.aldenor.homebase.controllers;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.aldenor.homebase.HomeBaseSdk;

public class ScreenOnOffReceiver extends BroadcastReceiver {
	
	public static IntentFilter createFilter() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		return filter;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean isKeyguardDismissable(KeyguardManager keyguard) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
			|| keyguard.isKeyguardLocked() && !keyguard.isKeyguardSecure();
	}
	
	private boolean isInCall(Context context) {
		AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if (audio.getMode() == AudioManager.MODE_IN_CALL) return true;
		int state = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
		return state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onReceive(Context context, Intent intent) {
		if (isInCall(context)) {
			HomeBaseSdk.closeLockScreen(context);
		} else {
			String action = intent.getAction();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && action.equals(Intent.ACTION_SCREEN_ON)) {
				KeyguardManager keyguard = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
				if (isKeyguardDismissable(keyguard)) {
					KeyguardManager.KeyguardLock keyguardLock = keyguard.newKeyguardLock(context.getPackageName());
					if (keyguardLock != null) keyguardLock.disableKeyguard();
				}
			}
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				HomeBaseSdk.launchQuietly(context);
			}
		}
	}
}
