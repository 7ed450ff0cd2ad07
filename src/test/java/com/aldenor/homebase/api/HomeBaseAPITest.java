package com.aldenor.homebase.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.SdkState;
import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.config.ConfigCache;
import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.lockScreen.service.UpdateService;
import com.lanritor.hd.analogclock.MainActivity;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Needs the stand-in server (stubs/server/server.py) on 127.0.0.1:80. */
@RunWith(RobolectricTestRunner.class)
public class HomeBaseAPITest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** Host start: ids stored, update downloads resources and config, then EULA, tutorial, Ready. */
	@Test
	public void hostStartRunsTheSetUp() throws Exception {
		// setup() runs the host activity through create, start and resume; that start alone stores
		// both ids and asks for UpdateService.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("lanritor-analogclock", HomeBasePrefs.getPublisherId(app));
		assertEquals("hb-analogclock-hd", HomeBasePrefs.getHomeBaseId(app));

		ShadowApplication shadowApp = shadowOf(app);
		Intent update = shadowApp.getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		// Robolectric records a started service but never runs it, so the test builds
		// UpdateService from the recorded intent and starts it.
		Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
		Intent eula = null;
		// The update works on its own thread. Poll up to 400 times at 50 ms, about 20 s, and idle
		// the main looper each time so work posted from that thread (the EULA start) runs.
		for (int i = 0; i < 400 && eula == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			eula = shadowApp.getNextStartedActivity();
		}
		assertNotNull("no EULA after the update", eula);
		assertEquals("com.aldenor.lockScreen.activities.EulaActivity", eula.getComponent().getClassName());
		assertTrue(CacheFiles.getCacheFile(app, "fonts", "Roboto.ttf").length() > 0);
		assertTrue(CacheFiles.getCacheFile(app, "categories", "news.png").exists());
		assertTrue(CacheFiles.getCacheFile(app, "tutorial", "logo.png").exists());
		// The marker holds the bare version text, with no newline, or this comparison fails.
		assertEquals("3.07", new String(Files.readAllBytes(CacheFiles.getCacheFile(app, "other", "sdk.ver").toPath())));
		assertTrue(ConfigCache.getConfig(app).getFeedUrl().startsWith("http://api.sdkvendor.example/"));

		// EULA OK (EulaController.onEulaResult): the resources are cached, so the tutorial opens at once
		HomeBaseSdk.setEulaAccepted(app, true);
		// The tutorial start is read with no idle or wait, so it must happen inside
		// setEulaAccepted.
		assertEquals("com.aldenor.lockScreen.activities.TutorialActivity",
				shadowApp.getNextStartedActivity().getComponent().getClassName());
		assertEquals(SdkState.TutorialPending, HomeBaseSdk.getState(app));

		// GET STARTED (TutorialController.onGetStartedClicked): set-up ends, the receiver runs, the lock screen opens
		HomeBaseSdk.launchAfterSetup(app);
		assertEquals(SdkState.Ready, HomeBaseSdk.getState(app));
		Intent lockScreen = shadowApp.getNextStartedActivity();
		assertEquals("com.aldenor.lockScreen.activities.MainActivity", lockScreen.getComponent().getClassName());
		assertTrue(lockScreen.hasExtra("firstRun"));
		Intent receiver;
		// Started services come out in order. Skip the others, such as the update, until the
		// receiver service; the loop ends with null if it never started.
		while ((receiver = shadowApp.getNextStartedService()) != null
				&& !receiver.getComponent().getClassName().endsWith("ReceiverService")) {
		}
		assertNotNull("receiver service not started", receiver);
	}
}
