package com.aldenor.shell;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class ShellService extends Service {
	protected IServiceController controller;

	protected abstract IServiceController createController();

	@Override
	public void onCreate() {
		super.onCreate();
		controller = createController();
		controller.onCreate(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return controller.onBind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return controller.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		controller.onDestroy();
		super.onDestroy();
	}
}
