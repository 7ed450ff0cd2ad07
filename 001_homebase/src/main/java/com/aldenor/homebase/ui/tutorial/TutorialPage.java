/*
 * A single tutorial page's content view, texts, action button styling and last-page flag.
 */
package com.aldenor.homebase.ui.tutorial;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public interface TutorialPage extends TutorialTextBinder
{
	View createContent(Context context);
	void bindActionButton(TextView actionButton);
	boolean isLastPage();
}
