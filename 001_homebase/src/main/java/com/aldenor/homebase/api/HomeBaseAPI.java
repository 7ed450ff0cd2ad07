package com.aldenor.homebase.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.homebase.settings.LegacyMigrator;

/**
 * The host app's entry point: carries old settings over, stores the ids the host declares in its
 * manifest's meta-data, and starts the update service, which goes on with the SDK's set-up.
 */
public class HomeBaseAPI {
	/**
	 * Migration runs first so that the old settings are in place before the ids and the update
	 * service read them.
	 */
	public static void start(Activity activity) {
		LegacyMigrator.migrate(activity);
		Bundle metaData = null;
		try {
			metaData = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// With no meta-data, or a failed lookup, nothing is saved and the stored ids stay as they
		// were.
		if (metaData != null) {
			HomeBasePrefs.savePublisher(activity, metaData.getString("com.aldenor.homebase.PUBLISHER_ID"),
					metaData.getString("com.aldenor.homebase.HOMEBASE_ID"));
		}
		// Started in every case; the update service goes on with set-up.
		activity.startService(new Intent().setClassName(activity, "com.aldenor.lockScreen.service.UpdateService"));
	}
}
