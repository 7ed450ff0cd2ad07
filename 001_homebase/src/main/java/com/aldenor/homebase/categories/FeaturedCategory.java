package com.aldenor.homebase.categories;

public class FeaturedCategory extends Category {
	/**
	 * featured is not stored, so a FeaturedCategory behaves as a plain Category.
	 */
	public FeaturedCategory(int id, String name, String iconName, boolean featured) {
		super(id, name, iconName);
	}
}
