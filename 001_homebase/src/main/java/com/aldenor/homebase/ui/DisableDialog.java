package com.aldenor.homebase.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before the lock screen is disabled: Disable pauses the feed for good, Cancel keeps it.
 */
public class DisableDialog {
	/**
	 * Either button also closes the dialog. Dismissing it without a button calls the listener with
	 * nothing.
	 */
	public static void show(Context context, LockScreenLabels labels, final FeedListener listener) {
		new AlertDialog.Builder(context)
			.setMessage(labels.getDisableWarning())
			.setPositiveButton(labels.getDisableLabel(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.setFeedPaused(true);
				}
			})
			.setNegativeButton(labels.getCancelLabel(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel actively unpauses the feed rather than leaving it as it was.
					listener.setFeedPaused(false);
				}
			})
			.show();
	}
}
