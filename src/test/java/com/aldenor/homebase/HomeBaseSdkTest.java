package com.aldenor.homebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.aldenor.homebase.settings.HomeBasePrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class HomeBaseSdkTest {
	private static final String RECEIVER = "com.aldenor.lockScreen.service.ReceiverService";
	private Application app;
	private ShadowApplication shadowApp;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
	}

	/**
	 * Takes the next started activity off the queue; null when none is left.
	 */
	private String nextActivity() {
		Intent intent = shadowApp.getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The state follows answer, tutorial and switch, and the receiver service runs exactly while Ready. */
	@Test
	public void stateAndReceiverServiceFollowThePrefs() {
		// With no answer saved, the EULA is pending.
		assertEquals(SdkState.EulaPending, HomeBaseSdk.getState(app));
		HomeBasePrefs.setEulaAnswer(app, false);
		assertEquals(SdkState.EulaDeclined, HomeBaseSdk.getState(app));
		HomeBasePrefs.setEulaAnswer(app, true);
		assertEquals(SdkState.TutorialPending, HomeBaseSdk.getState(app));
		// Outside Ready, refreshState stops the receiver service and starts nothing.
		HomeBaseSdk.refreshState(app);
		assertEquals(RECEIVER, shadowApp.getNextStoppedService().getComponent().getClassName());
		assertNull(shadowApp.getNextStartedService());

		HomeBasePrefs.setTutorialShown(app);
		assertEquals(SdkState.Ready, HomeBaseSdk.getState(app));
		HomeBaseSdk.refreshState(app);
		assertEquals(RECEIVER, shadowApp.getNextStartedService().getComponent().getClassName());

		// disable stops the receiver itself, with no refreshState.
		HomeBaseSdk.disable(app);
		assertFalse(HomeBaseSdk.isEnabled(app));
		assertEquals(SdkState.Disabled, HomeBaseSdk.getState(app));
		assertEquals(RECEIVER, shadowApp.getNextStoppedService().getComponent().getClassName());
		// While disabled, launchQuietly starts nothing.
		HomeBaseSdk.launchQuietly(app);
		assertNull(nextActivity());

		HomeBaseSdk.enable(app);
		assertEquals(SdkState.Ready, HomeBaseSdk.getState(app));
		assertEquals(RECEIVER, shadowApp.getNextStartedService().getComponent().getClassName());
		HomeBaseSdk.launchQuietly(app);
		assertEquals("com.aldenor.lockScreen.activities.MainActivity", nextActivity());
	}

	/** While a EULA is on screen no second one opens; a paused one is brought back to the front. */
	@Test
	public void eulaMarksKeepASecondEulaFromOpening() {
		String eula = "com.aldenor.lockScreen.activities.EulaActivity";
		HomeBaseSdk.maybeRestart(app, false);
		assertEquals(eula, nextActivity());
		// A EULA already opened keeps a second one from opening.
		HomeBaseSdk.maybeRestart(app, true);
		assertNull(nextActivity());
		HomeBaseSdk.markEulaShown(app);
		HomeBaseSdk.maybeRestart(app, true);
		assertNull(nextActivity());

		HomeBaseSdk.markEulaPaused(app);
		HomeBaseSdk.maybeRestart(app, true);
		// The paused EULA is brought back to the front instead of a new one opening.
		Intent again = shadowApp.getNextStartedActivity();
		assertEquals(eula, again.getComponent().getClassName());
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

		// refused: the SDK stays off, no EULA again
		HomeBaseSdk.setEulaAccepted(app, false);
		HomeBaseSdk.resetEula(app);
		HomeBaseSdk.maybeRestart(app, true);
		HomeBaseSdk.launchQuietly(app);
		assertNull(nextActivity());
	}

	/** Accepted before the resources are cached: the tutorial waits for the update's maybeRestart. */
	@Test
	public void tutorialWaitsForTheResources() {
		HomeBaseSdk.setEulaAccepted(app, true);
		assertNull(nextActivity());
		// maybeRestart with false does not open the tutorial; only the call with true does.
		HomeBaseSdk.maybeRestart(app, false);
		assertNull(nextActivity());
		HomeBaseSdk.maybeRestart(app, true);
		assertEquals("com.aldenor.lockScreen.activities.TutorialActivity", nextActivity());
	}

	/** Skip and an uncaught error each hand one EventLog to the events service. */
	@Test
	public void skipAndUncaughtErrorSendOneEventEach() throws Exception {
		HomeBaseSdk.logTutorialSkipped(app);
		HomeBaseSdk.reportUncaughtError(app, new IllegalStateException("boom"));
		int[] types = { 10, 11 };
		// Read in the order sent: the skip is type 10, the error type 11.
		for (int type : types) {
			Intent intent = shadowApp.getNextStartedService();
			assertEquals("com.aldenor.lockScreen.service.BackgroundSoundService", intent.getComponent().getClassName());
			assertEquals("http://events.sdkvendor.example/AppServices.asmx/RegisterEventBucket", intent.getStringExtra("url"));
			JSONObject event = new JSONObject(intent.getStringExtra("body")).getJSONArray("events").getJSONObject(0);
			assertEquals(type, event.getInt("eventType"));
			if (type == 11) {
				assertTrue(new JSONObject(event.getString("data")).getString("description").contains("boom"));
			}
		}
	}
}
