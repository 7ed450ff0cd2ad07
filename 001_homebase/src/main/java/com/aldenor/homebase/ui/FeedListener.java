package com.aldenor.homebase.ui;

public interface FeedListener {
	/**
	 * DisableDialog passes true from Disable and false from Cancel.
	 */
	void setFeedPaused(boolean paused);
}
