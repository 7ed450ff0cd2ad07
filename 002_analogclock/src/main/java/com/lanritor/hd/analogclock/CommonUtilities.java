package com.lanritor.hd.analogclock;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    /**
     * The action string must match the receiver's filter, or displayMessage broadcasts go unheard.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.green.android.hd.digitalclock.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String SENDER_ID = "YOUR_SENDER_ID"; // Place here your Google project id
    static final String SERVER_URL = "http://server.example/apps/ExtraApps/LWPClocks/appServices/registerGcm.php";
    static final String TAG = "Green Android HD Digital Clock";
    /**
     * Used directly in the AppMaster query, so it has to stay a numeric string.
     */
    public static String DAID = "10";
    /**
     * Ends with "?" so query parameters can be appended straight after it.
     */
    public static String SettingUrl = "http://settings.example/photoeditormaterials/AllApps/AppServices/getData.php?";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // The message goes out as a broadcast, so only registered receivers for this action get
        // it.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

}
