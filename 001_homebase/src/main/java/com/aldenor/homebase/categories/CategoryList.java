/*
 * Builds the fixed list of nine feed categories and converts their selection state to and from an
 * int bitmask keyed by list position.
 */
package com.aldenor.homebase.categories;

import java.util.ArrayList;

public class CategoryList extends ArrayList<Category> {

	public CategoryList(int selected) {
		add(new FeaturedCategory(7, "TOP STORIES", "top_stories.png",
				true));
		add(new Category(1, "NEWS", "news.png"));
		add(new Category(2, "SPORT", "sport.png"));
		add(new Category(3, "TECH", "tech.png"));
		add(new Category(4, "DESIGN", "design.png"));
		add(new Category(5, "ENTERTAINMENT", "entertainment.png"));
		add(new Category(6, "FINANCE", "finance.png"));
		add(new Category(8, "PHOTOGRAPHY", "photography.png"));
		add(new Category(9, "FOOD", "food.png"));

		for (int i = 0; i < size(); i++) {
			// Shift binds tighter than &, so this tests bit i. Bits follow list order, not
			// category ids: selected = 5 (binary 101) selects TOP STORIES and SPORT.
			int isSelected = 1 << i & selected;
			if (isSelected > 0) {
				get(i).select();
			}
		}
	}

	public int getSelectionMask() {
		int mask = 0;
		for (int i = 0; i < size(); i++) {
			if (get(i).isSelected()) {
				mask |= 1 << i;
			}
		}
		return mask;
	}

	public boolean isSelectionChanged(int mask) {
		return getSelectionMask() != mask;
	}

	/**
	 * Counts first to size the array exactly, then fills it, so ids come out in list order.
	 */
	public int[] getSelectedIds() {
		int len = 0;
		for (Category category : this) {
			if (category.isSelected()) {
				len++;
			}
		}
		int[] ids = new int[len];
		len = 0;
		for (Category category : this) {
			if (category.isSelected()) {
				ids[len++] = category.getId();
			}
		}
		return ids;
	}

}
