package com.aldenor.lockScreen.service;

import com.aldenor.homebase.controllers.RssServiceController;
import com.aldenor.shell.IServiceController;
import com.aldenor.shell.ShellService;

public class HomeBaseService extends ShellService {
	@Override
	protected IServiceController createController() {
		return new RssServiceController();
	}
}
