/*
 * Combines category binding, the NavigationListener used for typefaces, and skip-button binding
 * for TutorialLayout.
 */
package com.aldenor.homebase.ui.tutorial;

import android.widget.TextView;

import com.aldenor.homebase.ui.NavigationListener;
import com.aldenor.homebase.ui.category.CategoryBinder;

public interface TutorialButtonBinder extends CategoryBinder, NavigationListener
{
	void bindSkipButton(TextView skipButton);
}
