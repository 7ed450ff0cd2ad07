/*
 * Loads one of five fonts from the cache fonts folder by index 0 to 4; other indexes throw
 * ArrayIndexOutOfBoundsException.
 */
package com.aldenor.homebase.categories;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

	public static Typeface loadTypeface(Context context, int id) {
		return Typeface.createFromFile(CacheFiles.getCachePath(context, "fonts",
				(new String[] { "fontawesome-webfont.ttf", "Roboto.ttf",
						"Roboto-Light.ttf", "Roboto-MediumItalic.ttf",
						"Roboto-Thin.ttf" })[id]));
	}

}
