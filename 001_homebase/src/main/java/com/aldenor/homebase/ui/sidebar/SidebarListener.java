/*
 * Adds feed and support callbacks on top of the category and switch callbacks.
 */
package com.aldenor.homebase.ui.sidebar;

import com.aldenor.homebase.ui.category.CategoryActions;

public interface SidebarListener extends CategoryActions, SwitchListener
{
	void onFeedClicked();

	void onSupportClicked();
}
