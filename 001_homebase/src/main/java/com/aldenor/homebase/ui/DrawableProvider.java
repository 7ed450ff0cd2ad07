package com.aldenor.homebase.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Supplies the open-camera and unlock icons, each built against the given context.
 */
public interface DrawableProvider {
	
	public Drawable getCameraOpenDrawable(Context context);
	
	public Drawable getUnlockDrawable(Context context);

}
