package com.aldenor.homebase.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusReceiver extends BroadcastReceiver {
	final MainActivityController controller;
	
	StatusReceiver(MainActivityController c) {
		controller = c;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		RssServiceStatusIntent status = new RssServiceStatusIntent(intent);
		if (status.hasError()) {
			controller.mainView.setError();
		} else if (status.hasScreenExtra()) {
			controller.mainView.setLoading(false);
			controller.mainView.start(context);
		} else {
			controller.mainView.setLoading(true);
		}
	}
}
