/*
 * Supplies icon, camera and overlay drawables for a given Context, on top of the SwipeUpHost
 * contract.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.aldenor.homebase.ui.unlocker.SwipeUpHost;

public interface DrawableProvider extends SwipeUpHost {
	public Drawable getIconDrawable(Context context);
	public Drawable getCameraDrawable(Context context);
	public Drawable getOverlayDrawable(Context context);
}
