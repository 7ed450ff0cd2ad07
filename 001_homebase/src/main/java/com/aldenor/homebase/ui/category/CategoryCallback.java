package com.aldenor.homebase.ui.category;

public interface CategoryCallback {
	/**
	 * Lets an item ask whether its position is selected.
	 */
	boolean isSelected(int position);
}
