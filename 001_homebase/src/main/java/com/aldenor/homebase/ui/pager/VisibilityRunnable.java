/*
 * Runnable that shows or hides a PagerLayout's messageView. Hiding uses INVISIBLE, so the view
 * keeps its layout space.
 */
package com.aldenor.homebase.ui.pager;

import android.view.View;

class VisibilityRunnable implements Runnable {
	final PagerLayout pager;
	final boolean visible;

	VisibilityRunnable(PagerLayout pager, boolean visible) {
		this.pager = pager;
		this.visible = visible;
	}

	@Override
	public void run() { pager.messageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE); }
}
