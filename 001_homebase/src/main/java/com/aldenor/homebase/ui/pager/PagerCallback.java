package com.aldenor.homebase.ui.pager;

public interface PagerCallback {
	public void onPageSelected(int position);
	/**
	 * The position is that of the page just selected.
	 */
	public void onPageScrolled(int position);
	public void onPageTouch();
}
