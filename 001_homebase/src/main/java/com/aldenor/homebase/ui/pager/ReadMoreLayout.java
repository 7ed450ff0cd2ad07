package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldenor.homebase.ui.util.DensityUtils;

/**
 * The read-more action under a story title: one white label in a thin white outline, so it reads
 * as a button; the binder sets its text and typeface.
 */
public class ReadMoreLayout extends LinearLayout {
	private final TextView actionTextView;

	public ReadMoreLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		GradientDrawable outline = new GradientDrawable();
		// A 1dp outline with 2dp corners, and padding of 16dp sideways and 8dp top and bottom.
		outline.setStroke(DensityUtils.dpToPx(context, 1), Color.WHITE);
		outline.setCornerRadius(DensityUtils.dpToPx(context, 2));
		setBackground(outline);
		setPadding(
				DensityUtils.dpToPx(context, 16),
				DensityUtils.dpToPx(context, 8),
				DensityUtils.dpToPx(context, 16),
				DensityUtils.dpToPx(context, 8));

		actionTextView = new TextView(context);
		actionTextView.setTextColor(Color.WHITE);
		actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(actionTextView);
	}

	public TextView getActionTextView() {
		return actionTextView;
	}
}
