package com.aldenor.homebase.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.config.ConfigCache;
import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.homebase.urls.UrlBuilder;
import com.aldenor.lockScreen.service.UpdateService;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Needs the stand-in server (stubs/server/server.py) on 127.0.0.1:80. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {
	private Application app;
	private UpdateController controller;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		controller = new UpdateController();
		// The controller takes a created UpdateService as its context.
		controller.onCreate(Robolectric.buildService(UpdateService.class).create().get());
		// accepted, so a finished update would open the tutorial
		HomeBasePrefs.setEulaAnswer(app, true);
	}

	private int tries() {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeBaseSDK")) {
			// Each try logs one "retries = " line, so counting those lines counts the tries.
			if (item.msg.startsWith("retries = ")) count++;
		}
		return count;
	}

	/** Server unreachable: four tries, nothing cached, no tutorial, no error. */
	@Test
	public void serverDownGivesUpQuietlyAfterFourTries() {
		// every HTTP request of this JVM goes to a closed port, as if the server were down
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		try {
			controller.run();
		} finally {
			// Cleared even if run() throws, so later requests in this JVM reach the server again.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// The controller tries four times, then gives up without throwing.
		assertEquals(4, tries());
		assertFalse(CacheFiles.isVersionCurrent(app));
		assertTrue(ConfigCache.isExpired(app));
		// With nothing cached, the tutorial must not open.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Server up: one try caches everything, and the tutorial follows. */
	@Test
	public void oneTryWhenTheServerAnswers() {
		controller.run();
		assertEquals(1, tries());
		assertTrue(UpdateController.isUpToDate(app));
		assertEquals("com.aldenor.lockScreen.activities.TutorialActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The zip is unpacked again only when the sdk.ver marker is missing or of another version. */
	@Test
	public void versionMarkerGatesTheExtraction() throws Exception {
		String url = UrlBuilder.getResourcesUrl();
		File marker = CacheFiles.getCacheFile(app, "other", "sdk.ver");
		File font = CacheFiles.getCacheFile(app, "fonts", "Roboto.ttf");
		// The first call unpacks the zip and writes the marker.
		CacheFiles.extractIfVersionChanged(app, url);
		assertEquals("3.07", new String(Files.readAllBytes(marker.toPath())));
		assertTrue(font.delete());
		// The marker is current, so the deleted font is not restored. This proves extraction is
		// skipped.
		CacheFiles.extractIfVersionChanged(app, url);
		assertFalse(font.exists());

		FileWriter writer = new FileWriter(marker);
		// An older version in the marker makes it stale, so the next call unpacks again.
		writer.write("3.06");
		writer.close();
		assertFalse(CacheFiles.isVersionCurrent(app));
		CacheFiles.extractIfVersionChanged(app, url);
		assertTrue(font.exists());
		assertTrue(CacheFiles.isVersionCurrent(app));
	}
}
