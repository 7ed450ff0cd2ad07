package com.aldenor.homebase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.controllers.BackgroundSoundServiceController;
import com.aldenor.homebase.controllers.LockScreenIntent;
import com.aldenor.homebase.events.EventLog;
import com.aldenor.homebase.events.EventParams;
import com.aldenor.homebase.events.TrackedEvent;
import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.homebase.urls.UrlBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The SDK's state and set-up steps: EULA, tutorial, then the lock screen on screen off while Ready.
 */
public class HomeBaseSdk {
	/** Event types sent to the events server; EventTracker's lock-screen events use 1 to 9. */
	public static final int EVENT_TUTORIAL_SKIPPED = 10;
	/**
	 * Params: the stack trace as text.
	 */
	public static final int EVENT_UNCAUGHT_ERROR = 11;

	/**
	 * EULA_NONE is also what a context with no map entry reads as.
	 */
	private static final int EULA_NONE = 0;
	private static final int EULA_SHOWN = 1;
	private static final int EULA_PAUSED = 2;

	/** Whether a EULA is on screen or behind another screen; kept in memory, as the activity is, per application. */
	private static final Map<Context, Integer> eulaMarks = Collections.synchronizedMap(new WeakHashMap<Context, Integer>());

	/**
	 * The checks run in this order and the first unmet one decides the state. For example, a
	 * declined EULA reads as EulaDeclined even when the SDK is enabled.
	 */
	public static SdkState getState(Context context) {
		if (!HomeBasePrefs.hasAnswer(context)) return SdkState.EulaPending;
		if (!HomeBasePrefs.getEulaAnswer(context)) return SdkState.EulaDeclined;
		if (!HomeBasePrefs.isTutorialShown(context)) return SdkState.TutorialPending;
		if (!HomeBasePrefs.isSdkEnabled(context)) return SdkState.Disabled;
		return SdkState.Ready;
	}

	public static boolean isEnabled(Context context) {
		return HomeBasePrefs.isSdkEnabled(context);
	}

	/**
	 * The flag is stored before refreshState so that the service follows the new value.
	 */
	public static void enable(Context context) {
		HomeBasePrefs.setSdkEnabled(context, true);
		refreshState(context);
	}

	public static void disable(Context context) {
		HomeBasePrefs.setSdkEnabled(context, false);
		refreshState(context);
	}

	/** Keeps the receiver service running exactly while the state is Ready. */
	public static void refreshState(Context context) {
		// Built by class name, so it only resolves when the host app includes that service.
		Intent receiver = new Intent().setClassName(context, "com.aldenor.lockScreen.service.ReceiverService");
		if (getState(context) == SdkState.Ready) {
			// startService on a running service does not start a second one; it only delivers the
			// start again.
			context.startService(receiver);
		} else {
			context.stopService(receiver);
		}
	}

	/** Screen off and the LOCK_SCREEN command: the lock screen, while Ready. */
	public static void launchQuietly(Context context) {
		if (getState(context) == SdkState.Ready) {
			context.startActivity(new LockScreenIntent(context));
		}
	}

	/** GET STARTED has closed the tutorial: set-up is over and the lock screen opens for the first time. */
	public static void launchAfterSetup(Context context) {
		// The flag must be set first, otherwise getState still reads TutorialPending and the
		// service stays stopped.
		HomeBasePrefs.setTutorialShown(context);
		refreshState(context);
		if (getState(context) == SdkState.Ready) {
			context.startActivity(new LockScreenIntent(context).setFirstRun());
		}
	}

	/** During a call: a lock screen that is open, or opening, closes. */
	public static void closeLockScreen(Context context) {
		// Sent whatever the state is, so that a lock screen already on its way also closes.
		context.startActivity(new LockScreenIntent(context).setExit());
	}

	/** Goes on with set-up after an update; isUpToDate tells whether the resources and config are in the cache. */
	public static void maybeRestart(Context context, boolean isUpToDate) {
		// EulaDeclined, Disabled and Ready open nothing here; refreshState still brings the
		// service in line.
		switch (getState(context)) {
		case EulaPending:
			openEula(context);
			break;
		case TutorialPending:
			// the tutorial draws from the cached fonts and art
			if (isUpToDate) {
				context.startActivity(new Intent().setClassName(context, "com.aldenor.lockScreen.activities.TutorialActivity")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			break;
		default:
			break;
		}
		refreshState(context);
	}

	private static void openEula(Context context) {
		// Only a EULA already on screen stops this call. A paused one falls through and is
		// reopened.
		if (getEulaMark(context) == EULA_SHOWN) return;
		// The mark is set before startActivity, so a second call made while the activity is still
		// starting returns early.
		setEulaMark(context, EULA_SHOWN);
		// a paused EULA is brought back to the front rather than opened a second time
		context.startActivity(new Intent().setClassName(context, "com.aldenor.lockScreen.activities.EulaActivity")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	}

	public static void setEulaAccepted(Context context, boolean isAccepted) {
		// The answer is stored first so that maybeRestart sees the new state. After a decline,
		// refreshState stops the receiver service.
		HomeBasePrefs.setEulaAnswer(context, isAccepted);
		// accepted: the tutorial at once when the resources are cached, else when the update ends
		maybeRestart(context, CacheFiles.isVersionCurrent(context));
	}

	private static int getEulaMark(Context context) {
		// Keyed by the application context, so every component of one app shares one mark.
		Integer mark = eulaMarks.get(context.getApplicationContext());
		return mark == null ? EULA_NONE : mark;
	}

	private static void setEulaMark(Context context, int mark) {
		eulaMarks.put(context.getApplicationContext(), mark);
	}

	public static void markEulaShown(Context context) {
		setEulaMark(context, EULA_SHOWN);
	}

	public static void markEulaPaused(Context context) {
		setEulaMark(context, EULA_PAUSED);
	}

	/** The tutorial is on screen, so no EULA is left. */
	public static void resetEula(Context context) {
		setEulaMark(context, EULA_NONE);
	}

	/** The tutorial's Skip. */
	public static void logTutorialSkipped(Context context) {
		sendEvent(context, new TrackedEvent(EVENT_TUTORIAL_SKIPPED, new EventParams()));
	}

	public static void reportUncaughtError(Context context, Throwable error) {
		sendEvent(context, new TrackedEvent(EVENT_UNCAUGHT_ERROR, new EventParams(Log.getStackTraceString(error))));
	}

	/**
	 * A one-event log of its own, separate from any EventTracker session log, and sent at once.
	 */
	private static void sendEvent(Context context, TrackedEvent event) {
		EventLog log = new EventLog();
		log.add(event);
		BackgroundSoundServiceController.startSoundService(context, UrlBuilder.getBucketUrl(), log.toJson().toString());
	}
}
