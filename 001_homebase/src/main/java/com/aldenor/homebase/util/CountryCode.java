package com.aldenor.homebase.util;

import java.util.Locale;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CountryCode {
	/** The country of the SIM, else of the network, else of the device's locale; upper case. */
	public static String get(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String code = telephony != null ? telephony.getSimCountryIso() : null;
		if ((code == null || code.length() == 0) && telephony != null) code = telephony.getNetworkCountryIso();
		if (code == null || code.length() == 0) code = Locale.getDefault().getCountry();
		return code.toUpperCase(Locale.US);
	}
}
