package com.aldenor.lockScreen.activities;

import com.aldenor.homebase.controllers.MainActivityController;
import com.aldenor.shell.IActivityController;
import com.aldenor.shell.ShellActivity;

public class MainActivity extends ShellActivity {
	@Override
	protected IActivityController createController() {
		return new MainActivityController();
	}
}
