package com.aldenor.homebase.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Supplies the icon and background drawables, each built against the given context.
 */
public interface DrawableProvider {
	
	public Drawable getIconDrawable2(Context context);
	
	public Drawable getBackgroundDrawable2(Context context);

}
