package com.aldenor.homebase.ui.tutorial;

/**
 * Also receives the onGetStartedClicked and category callbacks used by the pages.
 */
public interface TutorialListener extends TutorialSkipListener {
	void onSkipClicked();
}
