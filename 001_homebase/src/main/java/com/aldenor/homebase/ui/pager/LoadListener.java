package com.aldenor.homebase.ui.pager;

public interface LoadListener {
	/**
	 * Reports a story opened at the url, with its provider and category ids.
	 */
	public void onLoad(String url, int providerId, int categoryId);
}
