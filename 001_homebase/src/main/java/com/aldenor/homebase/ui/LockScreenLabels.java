package com.aldenor.homebase.ui;

public interface LockScreenLabels {
	/**
	 * The dialog's message and its two button labels.
	 */
	String getDisableWarning();
	String getDisableLabel();
	String getCancelLabel();
}
