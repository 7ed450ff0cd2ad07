/*
 * Fills every sidebar text view: the titles, the bottom corner labels and the menu items. The
 * category and settings content come through the interfaces it extends.
 */
package com.aldenor.homebase.ui.sidebar;

import android.widget.TextView;

import com.aldenor.homebase.ui.category.CategoryBinder;

public interface SidebarViewBinder extends CategoryBinder, SettingsViewBinder
{
	void bindTitles(TextView titleTV, TextView subtitleTV);
	void bindFooters(TextView bottomLeftTV, TextView bottomRightTV);
	void bindMenuItems(TextView settingsTV, TextView feedTV, TextView supportTV);
}
