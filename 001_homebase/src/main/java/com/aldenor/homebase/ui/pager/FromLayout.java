/*
 * A horizontal row of two white 14dp TextViews, the from label first and the source after it, left
 * empty for callers to fill through the getters.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FromLayout extends LinearLayout {

	private TextView fromTextView;
	private TextView sourceTextView;

	public FromLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		fromTextView = createTextView(context);			addView(fromTextView);
		sourceTextView = createTextView(context);		addView(sourceTextView);
	}

	/**
	 * Both views share this styling and get no layout params, so the horizontal LinearLayout's
	 * wrap-content defaults apply.
	 */
	private TextView createTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setTextColor(Color.WHITE);
		return textView;
	}

	public TextView getFromTextView() {
		return fromTextView;
	}

	public TextView getSourceTextView() {
		return sourceTextView;
	}

}
