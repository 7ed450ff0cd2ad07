package com.aldenor.homebase;

import android.content.Context;

import com.aldenor.homebase.categories.CategoryList;

/**
 * What EventTracker hands the lock screen's events on to.
 */
public interface EventHost {
	/**
	 * launchCamera is true only after the swipe from the camera icon.
	 */
	void onFinishRequested(boolean launchCamera);
	void onCategoriesSelected(CategoryList categories);
	/**
	 * EventTracker uses this context to hand each finished log to the remote-log service.
	 */
	Context getContext();
}
