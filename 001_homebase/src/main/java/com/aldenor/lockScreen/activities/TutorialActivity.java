package com.aldenor.lockScreen.activities;

import com.aldenor.homebase.controllers.TutorialController;
import com.aldenor.shell.IActivityController;
import com.aldenor.shell.ShellActivity;

public class TutorialActivity extends ShellActivity {
	@Override
	protected IActivityController createController() {
		return new TutorialController();
	}
}
