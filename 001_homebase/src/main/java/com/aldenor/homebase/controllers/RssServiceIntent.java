package com.aldenor.homebase.controllers;

import android.content.Context;
import android.content.Intent;

public class RssServiceIntent extends Intent {
	public RssServiceIntent(Context context, int[] categories) {
		setClassName(context, "com.aldenor.lockScreen.service.HomeBaseService");
		putExtra("cat", categories);
	}
	
	public RssServiceIntent(Intent intent) {
		super(intent);
	}
	
	public int getWidth() {
		return getIntExtra("w", 0);
	}
	
	public RssServiceIntent setWidth(int width) {
		putExtra("w", width);
		return this;
	}
	
	public int getHeight() {
		return getIntExtra("h", 0);
	}
	
	public RssServiceIntent setHeight(int height) {
		putExtra("h", height);
		return this;
	}
	
	public boolean hasSize() {
		return hasExtra("w") && hasExtra("h");
	}
	
	public int[] getCategoryIds() {
		return getIntArrayExtra("cat");
	}
}
