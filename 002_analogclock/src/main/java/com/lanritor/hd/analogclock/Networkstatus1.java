/*
 * Process-wide connectivity checker. A single eagerly created instance, fetched through
 * getInstance, reports whether the active network is a connected Wi-Fi or mobile link and keeps
 * the last answer in connected.
 */
package com.lanritor.hd.analogclock;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Networkstatus1 {

static Context context;
/**
 * Created when the class loads, so getInstance never returns null.
 */
private static Networkstatus1 instance = new Networkstatus1();
ConnectivityManager connectivityManager;
boolean connected = false;

    /**
     * Each call overwrites the static context with the one given, so it holds the latest caller's
     * context.
     */
    public static Networkstatus1 getInstance(Context ctx) {
        context = ctx;
        return instance;
    }

    /**
     * Sets connected to true only when the active network is available and connected over Wi-Fi or
     * mobile, else to false. Any exception is logged and false is returned.
     */
    public Boolean isOnline(Context mContext) {
        // Reset first, so a failed or negative check never returns an earlier true.
        connected = false;
        try {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                
                if(netInfo.getType() == ConnectivityManager.TYPE_WIFI && netInfo.isConnectedOrConnecting())
                connected = true;
                
                if(netInfo.getType() == ConnectivityManager.TYPE_MOBILE && netInfo.isConnectedOrConnecting())
                connected = true;
                
            }
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("Internet Connection Not Present", e.toString());
        }
        return connected;
    }
}
