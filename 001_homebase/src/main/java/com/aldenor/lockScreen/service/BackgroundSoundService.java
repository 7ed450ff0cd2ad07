package com.aldenor.lockScreen.service;

import com.aldenor.homebase.controllers.BackgroundSoundServiceController;
import com.aldenor.shell.IServiceController;
import com.aldenor.shell.ShellService;

public class BackgroundSoundService extends ShellService {
	@Override
	protected IServiceController createController() {
		return new BackgroundSoundServiceController();
	}
}
