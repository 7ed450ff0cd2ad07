/*
 * Stacks three centered white text lines, in sizes 24, 14 and 10. Once all three are added, a
 * TutorialTextBinder fills them.
 */
package com.aldenor.homebase.ui.tutorial;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenor.homebase.ui.util.DensityUtils;

public class TutorialTextLayout extends LinearLayout
{
	public TutorialTextLayout(Context context, TutorialTextBinder textBinder) 
	{
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		
		TextView mainLabel = createLine(context, 24f);
		addView(mainLabel);
		
		TextView subLabel = createLine(context, 14f);
		addView(subLabel);
		
		TextView footnoteLabel = createLine(context, 10f);
		addView(footnoteLabel);
		
		// Binding runs last, so the binder sees every line already styled and placed in the
		// layout.
		textBinder.bindTexts(mainLabel, subLabel, footnoteLabel);
	}

	private TextView createLine(Context context, float fontSizeDP)
	{
		TextView ret = new TextView(context);
		ret.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		ret.setTextColor(0xffffffff);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDP);
		ret.setGravity(Gravity.CENTER_HORIZONTAL);
		// Bottom padding is the dpToPx value of half the font size: 12 under the 24 line, 7 under
		// the 14 line and 5 under the 10 line.
		ret.setPadding(0, 0, 0, DensityUtils.dpToPx(context, fontSizeDP/2));
		
		return ret;
	}
}
