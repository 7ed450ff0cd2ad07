package com.aldenor.homebase.ui;

import com.aldenor.homebase.categories.CategoryList;

/**
 * Callback set for what the user does on the lock screen: unlock or camera, the popup, stories,
 * categories and pages, or the lock screen shown again without an unlock.
 */
public interface UnlockListener {
	
	public void onUnlock();
	
	public void onPopupShown(int position);
	
	public void onArticleShown(int providerId, int categoryId);
	
	public void onCategoriesChanged(CategoryList categories);
	
	public void onPageChanged(boolean autoAdvanced, int position);
	
	public void onCameraUnlock();
	
	public void onPopupClicked(int position);
	
	public void onArticleClicked(int providerId, int categoryId);
	
	public void onUnlockCancel();

}
