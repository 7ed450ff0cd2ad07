package com.animation.view;

import android.view.View;

public class ViewProperties {
	public static void setScale(View view, float scale) {
		view.setScaleX(scale);
		view.setScaleY(scale);
	}
}
