package com.aldenor.homebase.controllers;

import android.content.Intent;

public class RssServiceStatusIntent extends Intent {
	public RssServiceStatusIntent() {
		super(getUpdateAction());
	}
	
	public RssServiceStatusIntent(int screen) {
		super(getUpdateAction());
		putExtra("scr", screen);
	}
	
	public RssServiceStatusIntent(Intent intent) {
		super(intent);
	}
	
	public RssServiceStatusIntent(Throwable err) {
		super(getUpdateAction());
		putExtra("err", err);
	}
	
	public static String getUpdateAction() {
		return "com.aldenor.homebase.ui.UPDATE";
	}
	
	public boolean hasScreenExtra() {
		return !hasError() && hasExtra("scr");
	}
	
	public boolean hasError() {
		return hasExtra("err");
	}
	
}
