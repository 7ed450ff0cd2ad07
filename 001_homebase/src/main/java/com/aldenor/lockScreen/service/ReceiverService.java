package com.aldenor.lockScreen.service;

import com.aldenor.homebase.controllers.ReceiverController;
import com.aldenor.shell.IServiceController;
import com.aldenor.shell.ShellService;

public class ReceiverService extends ShellService {
	@Override
	protected IServiceController createController() {
		return new ReceiverController();
	}
}
