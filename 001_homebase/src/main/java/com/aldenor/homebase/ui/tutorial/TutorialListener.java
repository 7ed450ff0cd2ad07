package com.aldenor.homebase.ui.tutorial;

/**
 * Also receives the pauseFeed and category callbacks used by the pages.
 */
public interface TutorialListener extends TutorialSkipListener {
	void onSkipClicked();
}
