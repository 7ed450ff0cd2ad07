package com.aldenor.homebase.ui.category;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Grid of the binder's categories, three to a row. A tap toggles the category through the actions
 * and redraws its highlight, which each item reads back through isSelected.
 */
public class CategoryLayout extends LinearLayout implements CategoryCallback, View.OnClickListener {
	private static final int COLUMNS = 3;

	private final CategoryBinder binder;
	private final CategoryActions actions;

	public CategoryLayout(Context context, CategoryBinder binder, CategoryActions actions) {
		super(context);
		this.binder = binder;
		this.actions = actions;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout row = null;
		// Row 0 is made at i == 0, so row is never null when it is used. A count of 0 leaves the
		// layout empty.
		for (int i = 0; i < binder.getCount(); i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// With weightSum fixed at 3, the items in a short last row keep a third of the
				// width each instead of stretching.
				row.setWeightSum(COLUMNS);
				addView(row);
			}
			CategoryView item = new CategoryView(context, i, this);
			item.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			item.setOnClickListener(this);
			binder.bindView(item, i);
			row.addView(item);
		}
	}

	@Override
	public boolean isSelected(int position) {
		return binder.isChecked(position);
	}

	@Override
	public void onClick(View v) {
		// The cast holds because only CategoryViews get this listener. invalidate comes after the
		// toggle, so the redraw reads the new state back through isSelected.
		actions.onCategoryToggled(((CategoryView) v).getPosition());
		v.invalidate();
	}
}
