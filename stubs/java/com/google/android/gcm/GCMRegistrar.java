/*
 * Stand-in for the Google Cloud Messaging client helper (com.google.android.gcm.GCMRegistrar).
 * There is no GCM service here, so no registration id ever arrives: getRegistrationId reads the id
 * that a registration would have stored (none ever is, so it is ""), register only records that it
 * was asked, and the "registered on server" mark is kept in the same preferences as the real one.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

public final class GCMRegistrar {
	private static final String TAG = "GCMRegistrar";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";
	private static final String PROPERTY_SENDER_IDS = "senderIds";

	private GCMRegistrar() {
	}

	/** Every device can ask; the answer simply never comes here. */
	public static void checkDevice(Context context) {
	}

	/** Throws when the manifest lacks the app's C2D_MESSAGE permission, as the real check does. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/**
	 * Unlike the real helper, this never compares a stored app version, so an id would not be
	 * cleared after an update.
	 */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	/** Records the sender ids; no GCM service answers, so no id is stored. */
	public static void register(Context context, String... senderIds) {
		StringBuilder ids = new StringBuilder();
		for (String id : senderIds) {
			ids.append(ids.length() == 0 ? "" : ",").append(id);
		}
		getPreferences(context).edit().putString(PROPERTY_SENDER_IDS, ids.toString()).commit();
		Log.i(TAG, "registering with " + ids + ": no GCM service here, no id will arrive");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** The real helper drops its internal receiver here; this one holds none. */
	public static void onDestroy(Context context) {
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
