package com.aldenor.homebase.ui.unlocker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SettleListener extends AnimatorListenerAdapter {
	final BounceController controller;

	SettleListener(BounceController controller) {
		this.controller = controller;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		controller.animateTo(0);
	}
}
