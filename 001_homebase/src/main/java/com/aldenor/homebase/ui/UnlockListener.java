package com.aldenor.homebase.ui;

import com.aldenor.homebase.categories.CategoryList;

/**
 * Callback set for an unlock gesture, from start through progress, paging and range updates to end
 * or cancel.
 */
public interface UnlockListener {
	
	public void onUnlockStart();
	
	public void onUnlockProgress(int direction);
	
	public void onUnlockPosition(int top, int bottom);
	
	public void onUnlockStyle(CategoryList categories);
	
	public void onUnlockToggle(boolean on, int position);
	
	public void onUnlockEnd();
	
	public void onUnlockPage(int position);
	
	public void onUnlockRange(int lowerBound, int upperBound);
	
	public void onUnlockCancel();

}
