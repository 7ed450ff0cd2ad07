/*
 * Holds a PagerLayout, an icon and text, and running it writes the text into the pager's
 * messageView.
 */
package com.aldenor.homebase.ui.pager;

import android.graphics.drawable.Drawable;

class TitleRunnable implements Runnable {
	final PagerLayout pager;
	final Drawable icon;
	final String text;

	TitleRunnable(PagerLayout pager, Drawable icon, String text) {
		this.pager = pager;
		this.icon = icon;
		this.text = text;
	}

	@Override
	public void run() {
		if (icon == null) {
		}
		pager.messageView.setText(text);
	}
}
