/*
 * Adds a completion callback to LoadListener's per-story load reports.
 */
package com.aldenor.homebase.ui.pager;

public interface PageLoadListener extends LoadListener {
	public void onComplete();
}
