package com.aldenor.homebase.controllers;

class ImmersiveTask implements Runnable {
	final ImmersiveController controller;
		
	ImmersiveTask(ImmersiveController c) {
		controller = c;
	}

	@Override
	public void run() {
		if (!controller.paused) controller.applyImmersiveMode();
	}
}
