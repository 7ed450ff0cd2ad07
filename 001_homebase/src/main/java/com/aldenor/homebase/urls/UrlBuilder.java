/*
 * Builds the service URLs as strings: a base plus a query of name=value pairs joined with '&',
 * carrying country, user, session and homebase ids, fixed coordinates and a version. The config
 * URL uses the built-in base, while the screens URL takes its base from the caller and puts the
 * category list first.
 */
package com.aldenor.homebase.urls;

import android.content.Context;

import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.homebase.util.CountryCode;
import com.aldenor.homebase.util.UserId;

public class UrlBuilder {
	private static String baseUrl = "http://api.sdkvendor.example/";

	public static String getConfigUrl(Context context) {
		return new StringBuilder(baseUrl).append("configuration?").append(joinParams(countryParam(context), userParam(context), sessionParam(context),
				homebaseIdParam(context), latParam(), lonParam(), versionParam())).toString();
	}

	/**
	 * The baseUrl parameter shadows the static field, so the caller's feed URL is used here.
	 */
	public static String getScreensUrl(Context context, String baseUrl, int[] catIds) {
		return new StringBuilder(baseUrl).append("?").append(joinParams(categoryParam(catIds), countryParam(context), userParam(context), sessionParam(context),
				homebaseIdParam(context), latParam(), lonParam(), versionParam())).toString();
	}

	private static String categoryParam(int[] catIds) {
		// Ids are joined with commas: {3, 7} gives cat=3,7, and an empty array gives cat=.
		StringBuilder sb = new StringBuilder("cat=");
		String sep = "";
		for (int catId : catIds) {
			sb.append(sep).append(catId);
			sep = ",";
		}
		return sb.toString();
	}

	public static String getResourcesUrl() {
		return baseUrl + "resources/SdkResources.zip";
	}

	/**
	 * The separator goes before every item but the first, so (a, b, c) gives a&b&c.
	 */
	private static String joinParams(String... params) {
		StringBuilder sb = new StringBuilder();

		String prefix = "";
		for (String param : params) {
			sb.append(prefix).append(param);
			prefix = "&";
		}

		return sb.toString();
	}

	private static String countryParam(Context context) {
		return "cc=" + CountryCode.get(context);
	}

	private static String userParam(Context context) {
		return "uid=" + UserId.get(context);
	}

	private static String latParam() {
		return "lat=0";
	}

	private static String lonParam() {
		return "lon=0";
	}

	private static String homebaseIdParam(Context context) {
		return "hbid=" + HomeBasePrefs.getHomeBaseId(context);
	}

	private static String sessionParam(Context context) {
		// The sid value is the publisher id.
		return "sid=" + HomeBasePrefs.getPublisherId(context);
	}

	private static String versionParam() {
		return "ver=3.07";
	}

	public static String getBucketUrl() {
		return "http://events.sdkvendor.example/AppServices.asmx/RegisterEventBucket";
	}

	public static String getPrivacyUrl() {
		return "http://www.sdkvendor.example/home/index.html?privacy";
	}
}
