package com.aldenor.shell;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * What a shell service hands on to the controller that does its work.
 */
public interface IServiceController {
	void onCreate(Service service);
	IBinder onBind(Intent intent);
	void onDestroy();
	int onStartCommand(Intent intent, int flags, int startId);
}
