package com.aldenor.lockScreen.activities;

import com.aldenor.homebase.controllers.EulaController;
import com.aldenor.shell.IActivityController;
import com.aldenor.shell.ShellActivity;

public class EulaActivity extends ShellActivity {
	@Override
	protected IActivityController createController() {
		return new EulaController();
	}
}
