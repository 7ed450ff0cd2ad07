package com.aldenor.web;

import android.content.Context;
import android.view.View;

import com.aldenor.homebase.ui.util.DensityUtils;

public class ScreenSize {
	public final int width;
	public final int height;

	public ScreenSize(View view) {
		width = view.getWidth();
		height = view.getHeight();
	}

	public static int dpToPx(Context context, float dp) {
		return DensityUtils.dpToPx(context, dp);
	}
}
