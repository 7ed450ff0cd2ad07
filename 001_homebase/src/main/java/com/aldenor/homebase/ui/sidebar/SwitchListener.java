package com.aldenor.homebase.ui.sidebar;

import android.content.Context;

public interface SwitchListener 
{
	/**
	 * isChecked is the control's checked state.
	 */
	void onSwitchChanged(Context context, boolean isChecked);
}
