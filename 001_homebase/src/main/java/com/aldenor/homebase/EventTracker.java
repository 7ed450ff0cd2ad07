package com.aldenor.homebase;

import com.aldenor.homebase.categories.CategoryList;
import com.aldenor.homebase.controllers.BackgroundSoundServiceController;
import com.aldenor.homebase.events.EventLog;
import com.aldenor.homebase.events.EventParams;
import com.aldenor.homebase.events.TrackedEvent;
import com.aldenor.homebase.ui.UnlockListener;
import com.aldenor.homebase.urls.UrlBuilder;

/**
 * The lock screen's UnlockListener: records every callback as a TrackedEvent in the session's
 * EventLog, passes unlock, camera and category changes on to the host, and hands the log to the
 * remote-log service when the session ends (unlock, camera, or the lock screen shown again after
 * an interacted session); a new log then starts.
 */
public class EventTracker implements UnlockListener {
	/** The swipe up that unlocks. */
	public static final int EVENT_UNLOCK = 1;
	/** The swipe popup shown on a page; params: screenId. */
	public static final int EVENT_POPUP_SHOWN = 2;
	/** A story shown; params: providerId, categoryId. */
	public static final int EVENT_ARTICLE_SHOWN = 3;
	/** The category selection changed; params: selectedCategories. */
	public static final int EVENT_CATEGORIES = 4;
	/** A page reached; params: answer, 1 when auto-advanced, 0 when swiped by the user. */
	public static final int EVENT_PAGE = 5;
	/** The swipe up from the camera icon. */
	public static final int EVENT_CAMERA = 6;
	/** A link opened from the popup; params: screenId. */
	public static final int EVENT_POPUP_CLICK = 7;
	/** A story opened; params: providerId, categoryId. */
	public static final int EVENT_ARTICLE_CLICK = 8;
	/** The lock screen shown again without an unlock after an interacted session. */
	public static final int EVENT_CANCEL = 9;

	private final EventHost host;
	/**
	 * Holds one session's events and is replaced after every endSession, so no event is ever sent
	 * twice.
	 */
	private EventLog log = new EventLog();

	public EventTracker(EventHost host) {
		this.host = host;
	}

	private void track(int eventType, EventParams params) {
		log.add(new TrackedEvent(eventType, params));
	}

	/**
	 * Sends the whole log as JSON, then starts an empty log for the next lock screen.
	 */
	private void endSession() {
		BackgroundSoundServiceController.startSoundService(host.getContext(), UrlBuilder.getBucketUrl(), log.toJson().toString());
		log = new EventLog();
	}

	@Override public void onUnlock() {
		// The event is tracked before endSession so that the unlock itself goes out in the closing
		// log.
		track(EVENT_UNLOCK, new EventParams());
		// The log is sent before the host finishes, so no event is lost with the lock screen.
		endSession();
		host.onFinishRequested(false);
	}

	@Override public void onPopupShown(int position) {
		track(EVENT_POPUP_SHOWN, new EventParams(position));
	}

	@Override public void onArticleShown(int providerId, int categoryId) {
		track(EVENT_ARTICLE_SHOWN, new EventParams(providerId, categoryId));
	}

	@Override public void onCategoriesChanged(CategoryList categories) {
		// The selection is recorded before the host gets the list, which keeps the log order the
		// same as what the user did.
		track(EVENT_CATEGORIES, new EventParams(categories.getSelectedIds()));
		host.onCategoriesSelected(categories);
	}

	@Override public void onPageChanged(boolean autoAdvanced, int position) {
		// Only autoAdvanced is recorded; position plays no part in the event.
		track(EVENT_PAGE, new EventParams(autoAdvanced));
	}

	@Override public void onCameraUnlock() {
		track(EVENT_CAMERA, new EventParams());
		// Same order as onUnlock: track, send, then finish with the camera requested.
		endSession();
		host.onFinishRequested(true);
	}

	@Override public void onPopupClicked(int position) {
		track(EVENT_POPUP_CLICK, new EventParams(position));
	}

	@Override public void onArticleClicked(int providerId, int categoryId) {
		track(EVENT_ARTICLE_CLICK, new EventParams(providerId, categoryId));
	}

	@Override public void onUnlockCancel() {
		track(EVENT_CANCEL, new EventParams());
		// Ends the session only. The host is not asked to finish, because the lock screen is
		// already showing again.
		endSession();
	}
}
