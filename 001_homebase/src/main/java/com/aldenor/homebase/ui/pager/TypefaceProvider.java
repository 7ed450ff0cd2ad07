/*
 * Maps an integer weight to a Typeface for page text.
 */
package com.aldenor.homebase.ui.pager;

import android.graphics.Typeface;

public interface TypefaceProvider {
	public Typeface getTypeface(int weight);
}
