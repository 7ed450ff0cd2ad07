package com.aldenor.homebase.api;

import android.app.Activity;

public class HomeBaseAPI {
	public static void start(Activity activity) {
	}
}
