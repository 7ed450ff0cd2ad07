package com.aldenor.homebase.ui;

import android.graphics.Typeface;

public interface NavigationListener {
	/**
	 * Typefaces by index; which indices exist is up to the implementer.
	 */
	Typeface getTypeface(int fontIndex);
}
