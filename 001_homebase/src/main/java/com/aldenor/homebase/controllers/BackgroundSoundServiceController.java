package com.aldenor.homebase.controllers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.aldenor.shell.IServiceController;

public class BackgroundSoundServiceController implements IServiceController {
	Context context;
	
	public static void startSoundService(Context context, String url, String body) {
		Intent i = new Intent().setClassName(context, "com.aldenor.lockScreen.service.BackgroundSoundService");
		i.putExtra("url", url);
		i.putExtra("body", body);
		context.startService(i);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(Service service) {
		context = service;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.hasExtra("url") && intent.hasExtra("body")) {
			(new Thread(new RemoteLogPoster(this, intent.getStringExtra("url"), intent.getStringExtra("body")))).start();
		}
		return Service.START_NOT_STICKY;
	}
}
