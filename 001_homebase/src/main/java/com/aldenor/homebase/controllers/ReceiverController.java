/*
 * Registers two broadcast receivers on the service, but only when the SDK reports the Ready state;
 * otherwise the service stops itself during creation. onDestroy unregisters any receiver that was
 * registered, using the same service context, and then clears the weak reference.
 */
package com.aldenor.homebase.controllers;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.SdkState;
import com.aldenor.shell.IServiceController;

import java.lang.ref.WeakReference;

public class ReceiverController implements IServiceController {

    private WeakReference<Context> contextRef;
    private BroadcastReceiver screenReceiver;
    private BroadcastReceiver commandReceiver;

    @Override
    public void onCreate(Service service) {
        contextRef = new WeakReference<>(service);
        // When the SDK is not ready, neither receiver is created, so both fields stay null and
        // onDestroy skips both unregister calls.
        if (HomeBaseSdk.getState(service) != SdkState.Ready) {
            service.stopSelf();
        }
        else {
            screenReceiver = new ScreenOnOffReceiver();
            service.registerReceiver(screenReceiver, ScreenOnOffReceiver.createFilter());
            commandReceiver = new SdkCommandReceiver();
            service.registerReceiver(commandReceiver, SdkCommandReceiver.createFilter());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (screenReceiver != null) {
            // Each receiver is unregistered through the service that registered it and then
            // nulled, so a second onDestroy leaves it alone.
            contextRef.get().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (commandReceiver != null) {
            contextRef.get().unregisterReceiver(commandReceiver);
            commandReceiver = null;
        }
        if (contextRef != null) {
            contextRef.clear();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the compatibility form of the sticky mode, which does not promise another
        // onStartCommand call after the service is killed.
        return Service.START_STICKY_COMPATIBILITY;
    }

}
