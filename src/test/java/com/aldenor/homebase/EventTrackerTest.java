package com.aldenor.homebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.LockScreenTest;
import com.aldenor.homebase.urls.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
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
	private final Application app = RuntimeEnvironment.getApplication();

	private List<Intent> startedServices(String name) {
		List<Intent> started = new ArrayList<>();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(name)) {
				started.add(intent);
			}
		}
		return started;
	}

	@Test
	public void categoryChangeReloadsTheFeedAndTheSessionsEventsGoToTheLogServiceOnUnlock() throws Exception {
		LockScreenTest.setUpSdk(true);
		LockScreenTest.saveFeed();
		Activity activity = LockScreenTest.open();
		LockScreenTest.drag(activity, 0.9f, 0.5f, 0.1f, 0.5f, null);

		// the menu icon opens the categories; SPORT is added to TOP STORIES, then the drawer closes
		activity.findViewById(0x00001005).performClick();
		LockScreenTest.animate(activity);
		for (TextView view : LockScreenTest.find(activity.getWindow().getDecorView(), TextView.class)) {
			if (view.getText().toString().equals("SPORT")) {
				view.performClick();
			}
		}
		startedServices("");
		LockScreenTest.find(activity.getWindow().getDecorView(), DrawerLayout.class).get(0).closeDrawers();
		LockScreenTest.animate(activity);
		// the new selection is kept and the feed reloaded for it, at the lock screen's size
		assertEquals(5, Prefs.getInt(app, "selectedCategories"));
		Intent reload = startedServices("com.aldenor.lockScreen.service.HomeBaseService").get(0);
		assertArrayEquals(new int[] { 7, 2 }, reload.getIntArrayExtra("cat"));
		assertEquals(360, reload.getIntExtra("w", 0));
		assertEquals(640, reload.getIntExtra("h", 0));

		LockScreenTest.drag(activity, 0.5f, 0.85f, 0.5f, 0.1f, null);
		assertTrue(activity.isFinishing());
		Intent log = startedServices("com.aldenor.lockScreen.service.BackgroundSoundService").get(0);
		assertEquals(UrlBuilder.getBucketUrl(), log.getStringExtra("url"));
		JSONArray events = new JSONObject(log.getStringExtra("body")).getJSONArray("events");
		StringBuilder types = new StringBuilder();
		for (int i = 0; i < events.length(); i++) {
			types.append(events.getJSONObject(i).getInt("eventType"));
		}
		// a page swiped to by the user, its story shown, the categories changed, the unlock
		assertEquals("5341", types.toString());
		JSONObject page = new JSONObject(events.getJSONObject(0).getString("data"));
		assertEquals(0, page.getInt("answer"));
		JSONObject shown = new JSONObject(events.getJSONObject(1).getString("data"));
		assertEquals(11, shown.getInt("providerId"));
		assertEquals(7, shown.getInt("categoryId"));
		JSONObject categories = new JSONObject(events.getJSONObject(2).getString("data"));
		assertEquals("[7,2]", categories.getJSONArray("selectedCategories").toString());
	}
}
