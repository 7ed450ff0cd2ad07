package com.aldenor.homebase.ui.pager;

public interface LoadListener {
	/**
	 * Reports a load by name, with count and size.
	 */
	public void onLoad(String name, int count, int size);
}
