/*
 * Callbacks reporting the start, screen and image progress, completion count and errors of a load.
 */
package com.aldenor.homebase.feed;

public interface ScreenLoadListener {

	void onStart();

	void onComplete(int screenCount);

	void onError(Throwable exception);

	void onScreensLoaded();
	
	void onImageLoaded();

}
