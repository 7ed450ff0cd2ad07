package com.aldenor.homebase.ui.pager;

public interface PagerCallback {
	public void onPageSelected(int position);
	/**
	 * The scroll offset is in pixels.
	 */
	public void onPageScrolled(int position_offset_pixels);
	public void onPageTouch();
}
