/*
 * Stand-in for the view-property helper of an animation library that the first commit calls but
 * does not contain: it sets a view's scale on both axes through the platform's View properties.
 */
package com.animation.view;

import android.view.View;

public class ViewProperties {
	public static void setScale(View view, float scale) {
		view.setScaleX(scale);
		view.setScaleY(scale);
	}
}
