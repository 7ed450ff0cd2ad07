package com.aldenor.homebase.ui.category;

public interface CategoryActions {
	/**
	 * Gets the tapped item's position, which the grid uses as its id.
	 */
	void onCategoryToggled(int id);
}
