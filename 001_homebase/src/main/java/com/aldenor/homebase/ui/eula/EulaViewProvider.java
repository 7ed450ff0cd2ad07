package com.aldenor.homebase.ui.eula;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public interface EulaViewProvider {
	Drawable getLogo();
	/**
	 * EulaLayout calls bindViews once, last in its constructor.
	 */
	void bindViews(TextView title, TextView body, TextView acceptButton, TextView declineButton);
}
