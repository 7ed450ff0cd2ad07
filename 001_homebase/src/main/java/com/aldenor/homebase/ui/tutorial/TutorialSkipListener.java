/*
 * Category actions plus the tutorial's get-started callback.
 */
package com.aldenor.homebase.ui.tutorial;

import com.aldenor.homebase.ui.category.CategoryActions;

public interface TutorialSkipListener extends CategoryActions
{
	void onGetStartedClicked();
}
