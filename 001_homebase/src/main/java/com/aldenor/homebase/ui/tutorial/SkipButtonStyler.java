/*
 * Adds skip-button styling to CategoryListAdapter so that one object can serve as TutorialLayout's
 * TutorialButtonBinder. The button gets typeface index 2, the same index the tutorial pages use
 * for their texts.
 */
package com.aldenor.homebase.ui.tutorial;

import android.content.Context;
import android.widget.TextView;

import com.aldenor.homebase.categories.CategoryList;
import com.aldenor.homebase.ui.CategoryListAdapter;

public class SkipButtonStyler extends CategoryListAdapter implements TutorialButtonBinder
{
	public SkipButtonStyler(Context context, CategoryList categoryList) 
	{
		super(context, categoryList);
	}
	
	@Override
	public void bindSkipButton(TextView skipButton)
	{
		skipButton.setText("Skip");
		skipButton.setTypeface(getTypeface(2));
	}
}
