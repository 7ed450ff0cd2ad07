package com.aldenor.homebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.LockScreenTest;
import com.aldenor.homebase.urls.UrlBuilder;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Needs the stand-in server (stubs/server) on 127.0.0.1:80 for the SDK's resources. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EventTrackerTest {
	/**
	 * Drains the queue and returns the last started service, dropping earlier ones; null when none
	 * was started.
	 */
	private Intent lastStartedService() {
		Intent last = null, intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			last = intent;
		}
		return last;
	}

	@Test
	public void categoryChangeReloadsTheFeedAndTheSessionsEventsGoToTheLogServiceOnUnlock() throws Exception {
		LockScreenTest.setUpSdk(true);
		LockScreenTest.saveFeed();
		Activity activity = LockScreenTest.open();
		// The swipe to another page is the first event logged.
		LockScreenTest.drag(activity, 0.9f, 0.5f, 0.1f, 0.5f, null);

		// the menu icon opens the categories; SPORT is added to TOP STORIES and the drawer closed
		activity.findViewById(0x00001005).performClick();
		LockScreenTest.animate(activity);
		for (TextView view : LockScreenTest.find(activity.getWindow().getDecorView(), TextView.class)) {
			if (view.getText().toString().equals("SPORT")) {
				view.performClick();
			}
		}
		LockScreenTest.find(activity.getWindow().getDecorView(), DrawerLayout.class).get(0).closeDrawers();
		LockScreenTest.animate(activity);
		// the selection is kept and the feed reloaded for it, at the lock screen's size
		assertEquals(5, Prefs.getInt(activity, "selectedCategories"));
		Intent reload = lastStartedService();
		assertEquals("com.aldenor.lockScreen.service.HomeBaseService", reload.getComponent().getClassName());
		assertArrayEquals(new int[] { 7, 2 }, reload.getIntArrayExtra("cat"));
		// 360 x 640 are the qualifiers' w360dp and h640dp at mdpi, one pixel per dp.
		assertEquals(360, reload.getIntExtra("w", 0));
		assertEquals(640, reload.getIntExtra("h", 0));

		// The swipe up unlocks and finishes the activity, and only then are the session's events
		// handed to the service.
		LockScreenTest.drag(activity, 0.5f, 0.85f, 0.5f, 0.1f, null);
		assertTrue(activity.isFinishing());
		Intent log = lastStartedService();
		assertEquals("com.aldenor.lockScreen.service.BackgroundSoundService", log.getComponent().getClassName());
		assertEquals(UrlBuilder.getBucketUrl(), log.getStringExtra("url"));
		// a page swiped to by the user, its story shown, the categories changed, the unlock
		JSONArray events = new org.json.JSONObject(log.getStringExtra("body")).getJSONArray("events");
		// Matched in order against "eventType data", and the count must be the same.
		String[] expected = { "5 .*\"answer\":0}", "3 .*\"providerId\":11,\"categoryId\":7}",
				"4 .*\"selectedCategories\":\\[7,2]}", "1 .*\"time\":\\d+}" };
		assertEquals(expected.length, events.length());
		for (int i = 0; i < events.length(); i++) {
			String event = events.getJSONObject(i).getInt("eventType") + " " + events.getJSONObject(i).getString("data");
			assertTrue(event, event.matches(expected[i]));
		}
	}
}
