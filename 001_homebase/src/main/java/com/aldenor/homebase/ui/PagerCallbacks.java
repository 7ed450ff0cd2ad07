/*
 * Declares three callbacks: page start, page stop and page touch.
 */
package com.aldenor.homebase.ui;

public interface PagerCallbacks {
	
	public void onPageStart();
	
	public void onPageStop();
	
	public void onPageTouch();

}
