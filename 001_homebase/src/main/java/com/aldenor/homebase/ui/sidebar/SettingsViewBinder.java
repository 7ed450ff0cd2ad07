/*
 * Fills the settings panel's texts, switch label and close button once SettingsLayout has built
 * them.
 */
package com.aldenor.homebase.ui.sidebar;

import android.widget.ImageView;
import android.widget.TextView;

public interface SettingsViewBinder 
{
	void bindSettingsViews(TextView titleTV, TextView subtitleTV, TextView footerTV, TextView switchLabelTV, ImageView closeButton);
}
