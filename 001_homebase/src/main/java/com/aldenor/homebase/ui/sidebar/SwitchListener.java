package com.aldenor.homebase.ui.sidebar;

import android.content.Context;

public interface SwitchListener 
{
	/**
	 * isLive is the control's checked state.
	 */
	void onSwitchChanged(Context context, boolean isLive);
}
