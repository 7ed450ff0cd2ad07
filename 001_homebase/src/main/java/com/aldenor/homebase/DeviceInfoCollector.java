package com.aldenor.homebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import com.aldenor.homebase.events.EventLog;
import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.homebase.ui.util.DensityUtils;
import com.aldenor.homebase.util.CountryCode;
import com.aldenor.homebase.util.UserId;

/**
 * Adds who and what sent an event log: the ids of this install, the host app and the device.
 */
public class DeviceInfoCollector {
	/**
	 * Called once per log. The values are read at call time, so language and screen size follow
	 * the current locale and display.
	 */
	public static void populateDeviceInfo(Context context, EventLog log) {
		log.putValue("homeBaseId", HomeBasePrefs.getHomeBaseId(context));
		log.putValue("publisherId", HomeBasePrefs.getPublisherId(context));
		log.putValue("userId", UserId.get(context));
		log.putValue("countryCode", CountryCode.get(context));
		log.putValue("language", Locale.getDefault().getLanguage());
		log.putValue("sdkVersion", "3.07");
		log.putValue("appPackage", context.getPackageName());
		try {
			// When the package lookup fails, appVersion is simply left out of the log and the
			// remaining fields are still added.
			log.putValue("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		log.putValue("manufacturer", Build.MANUFACTURER);
		log.putValue("model", Build.MODEL);
		log.putValue("osVersion", Build.VERSION.RELEASE);
		log.putValue("apiLevel", Build.VERSION.SDK_INT);
		log.putValue("screenWidth", DensityUtils.getScreenWidth(context));
		log.putValue("screenHeight", DensityUtils.getScreenHeight(context));
		log.putValue("density", DensityUtils.getDensity(context));
	}
}
