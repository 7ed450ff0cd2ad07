package com.aldenor.lockScreen.service;

import com.aldenor.homebase.controllers.UpdateController;
import com.aldenor.shell.IServiceController;
import com.aldenor.shell.ShellService;

public class UpdateService extends ShellService {
	@Override
	protected IServiceController createController() {
		return new UpdateController();
	}
}
