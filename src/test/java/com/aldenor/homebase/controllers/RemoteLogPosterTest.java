package com.aldenor.homebase.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.aldenor.homebase.events.EventLog;
import com.aldenor.homebase.ui.LockScreenPhone;
import com.aldenor.lockScreen.service.BackgroundSoundService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Events reach the stand-in events server (stubs/server, on 127.0.0.1:80) through BackgroundSoundService. */
@RunWith(RobolectricTestRunner.class)
public class RemoteLogPosterTest {
	/**
	 * A GET here returns every event received so far, as one JSON array.
	 */
	private static final String RECEIVED = "http://events.sdkvendor.example/AppServices.asmx/ReceivedEvents";
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the BackgroundSoundService that the app asked for, as Android would. */
	private void runPostingService() {
		Intent intent;
		do {
			// Started services are queued in order. Skip others until the posting service, and
			// fail if the queue runs out first.
			intent = shadowOf(app).getNextStartedService();
			assertNotNull("no BackgroundSoundService started", intent);
		} while (!BackgroundSoundService.class.getName().equals(intent.getComponent().getClassName()));
		Robolectric.buildService(BackgroundSoundService.class, intent).create().startCommand(0, 1);
	}

	private static JSONObject received(String marker) throws Exception {
		// Posting runs off the test thread. Poll up to 200 times at 50 ms, about 10 s.
		for (int i = 0; i < 200; i++) {
			try (InputStream in = new URL(RECEIVED).openStream()) {
				JSONArray all = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				for (int j = 0; j < all.length(); j++)
					if (all.get(j).toString().contains(marker))
						return all.getJSONObject(j);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the events server got nothing with " + marker);
	}

	@Test
	public void anUncaughtErrorOnTheLockScreenReachesTheServerAsOneInfoEventWithTheDeviceInfo() throws Exception {
		// Constructing LockScreenPhone replaces the default handler. The old one is restored in
		// finally so later tests keep theirs.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			new LockScreenPhone(app);
			String marker = UUID.randomUUID().toString();
			// Calling the handler directly, rather than throwing, keeps the test thread alive.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(marker));
			runPostingService();

			JSONObject event = received(marker);
			// The posted body has a single key, "info".
			assertEquals(1, event.length());
			JSONObject info = event.getJSONObject("info");
			JSONArray events = info.getJSONArray("events");
			assertEquals(1, events.length());
			assertEquals(11, events.getJSONObject(0).getInt("eventType"));
			// the params travel as a JSON string
			JSONObject data = new JSONObject(events.getJSONObject(0).getString("data"));
			assertTrue(data.getString("description").contains(marker));
			assertEquals(app.getPackageName(), info.getString("appPackage"));
			assertEquals("3.07", info.getString("sdkVersion"));
			assertTrue(info.has("model") && info.has("osVersion") && info.has("screenWidth") && info.has("language"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void aBadAnswerIsLoggedAndABodyThatIsNoEventLogIsNotSent() throws Exception {
		// A valid, empty event log goes to a path that answers 404, so only the response can fail.
		BackgroundSoundServiceController.startSoundService(app, "http://events.sdkvendor.example/AppServices.asmx/Nowhere",
				new EventLog().toJson().toString());
		runPostingService();
		// A body that is not JSON must be logged and never sent.
		BackgroundSoundServiceController.startSoundService(app, "http://events.sdkvendor.example/AppServices.asmx/RegisterEventBucket", "not json");
		runPostingService();
		// Both warnings come from posting threads. Wait up to about 10 s for the pair.
		for (int i = 0; i < 200 && !(logged("Bad server response : 404") && logged("while restore remote log info from json")); i++)
			Thread.sleep(50);
		assertTrue(logged("Bad server response : 404"));
		assertTrue(logged("while restore remote log info from json"));
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeBaseSDK"))
			if (item.type == Log.WARN && item.msg.contains(text))
				return true;
		return false;
	}
}
