/*
 * Fills a tutorial page's main, sub and footnote text views.
 */
package com.aldenor.homebase.ui.tutorial;

import android.widget.TextView;

public interface TutorialTextBinder
{
	void bindTexts(TextView mainLabel, TextView subLabel, TextView footnoteLabel);
}
