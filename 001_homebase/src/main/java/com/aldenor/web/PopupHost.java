package com.aldenor.web;

public interface PopupHost {
	void setOrientation(boolean isPortrait, int screenOrientation);
	void setCloseHidden(boolean isHidden);
	boolean canSwipe();
	void handleUrl(String url);
	void hideLater();
	void loadUrlOnUiThread(String url);
	ScreenSize getMaxSize();
	ScreenSize getScreenSize();
}
