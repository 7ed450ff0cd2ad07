/*
 * Callbacks for a page being shown, hidden and destroyed.
 */
package com.aldenor.homebase.ui.pager;

public interface PageLifecycle {
	public void onPageShow();
	public void onPageHide();
	public void onPageDestroy();
}
