/*
 * Refreshes cached resource files and config on a background thread when the service is started.
 * It then stops the service and lets the SDK decide on a restart, based on whether both are now
 * current. A start command reuses a live worker and creates a new one only when none exists or the
 * last one has ended, so overlapping starts never run two loops at once. isUpToDate is the shared
 * test: the cached resource version is current and the config has not expired.
 */
package com.aldenor.homebase.controllers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.config.ConfigCache;
import com.aldenor.homebase.urls.UrlBuilder;
import com.aldenor.shell.IServiceController;

import java.lang.ref.WeakReference;

public class UpdateController implements IServiceController, Runnable
{

    private WeakReference<Service> serviceRef;
    private Thread workerThread;

    private Service getService() {
        return serviceRef.get();
    }

    public static boolean isUpToDate(Context context)
    {
        return CacheFiles.isVersionCurrent(context) && !ConfigCache.isExpired(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate(Service service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void onDestroy() {
        serviceRef.clear();
        // Only the reference is dropped; a worker that is still running finishes its loop.
        workerThread = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (workerThread == null || workerThread.getState() == Thread.State.TERMINATED)
            workerThread = new Thread(this);
        // A thread that is already running is left alone, and only a freshly created one is
        // started.
        if (workerThread.getState() == Thread.State.NEW)
            workerThread.start();
        return Service.START_NOT_STICKY;
    }

    @Override
    public void run()
    {
        int retries;
        Service service;
        service = getService();
        // If the service has already been collected, nothing is downloaded and stopSelf is not
        // called.
        if (service == null)
            return;
        // Three retries give four attempts at most: the post-decrement check passes at 3, 2 and 1
        // and breaks when it reads 0.
        retries = 3;
        // first attempt plus one per retry, stopping as soon as cache and config are current
        while (true) {
            Log.v("HomeBaseSDK", "retries = " + retries);
            CacheFiles.extractIfVersionChanged(service, UrlBuilder.getResourcesUrl());
            ConfigCache.saveConfig(service, UrlBuilder.getConfigUrl(service));
            if (isUpToDate(service))
                break;
            if (retries-- <= 0)
                break;
        }
        // The service is stopped once, after the last attempt.
        service.stopSelf();
        // The final state is checked again, so maybeRestart gets the result as it stands after the
        // last attempt.
        HomeBaseSdk.maybeRestart(service, isUpToDate(service));
    }

}
