package com.aldenor.homebase.ui.category;

public interface CategoryBinder {
	/**
	 * Positions run from 0 to getCount minus 1, the same values bindView and isChecked take.
	 */
	void bindView(CategoryView item, int id);
	boolean isChecked(int id);
	int getCount();
}
