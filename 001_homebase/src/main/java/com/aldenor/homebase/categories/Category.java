package com.aldenor.homebase.categories;

public class Category {
	private final int id;
	private final String name;
	private final String iconName;
	/**
	 * False until select or toggle is called.
	 */
	private boolean selected;

	public Category(int id, String name, String iconName) {
		this.id = id;
		this.name = name;
		this.iconName = iconName;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconName() {
		return iconName;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * One-way; only toggle can clear it again.
	 */
	public void select() {
		selected = true;
	}

	public void toggle() {
		selected = !selected;
	}
}
