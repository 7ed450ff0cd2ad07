package com.aldenor.homebase.ui.util;

import android.content.Context;
import android.view.View;

public class DensityUtils {
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * getDensity(context));
	}

	public static int dpToPx(View view, float dp) {
		return dpToPx(view.getContext(), dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
