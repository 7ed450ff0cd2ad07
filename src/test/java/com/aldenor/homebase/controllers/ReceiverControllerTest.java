package com.aldenor.homebase.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.lockScreen.activities.MainActivity;
import com.aldenor.lockScreen.service.ReceiverService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ReceiverControllerTest {
	private Application app;
	private ShadowApplication shadowApp;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
	}

	/**
	 * An accepted EULA and a shown tutorial are what let ReceiverService stay running in these
	 * tests.
	 */
	private void setUpDone() {
		HomeBasePrefs.setEulaAnswer(app, true);
		HomeBasePrefs.setTutorialShown(app);
	}

	private Intent send(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// Receivers run on the main looper. Idling it makes the receiver act before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// This is null when the broadcast opened nothing.
		return shadowApp.getNextStartedActivity();
	}

	private Intent command(String extra) {
		return send(new Intent("com.aldenor.homebasesdk.action.COMMAND").putExtra(extra, true));
	}

	/** Screen off while Ready opens the lock screen; before set-up ends the service stops and nothing opens. */
	@Test
	public void screenOffOpensTheLockScreenOnlyWhenSetUp() {
		// Before set-up ends, the service stops itself during create.
		ServiceController<ReceiverService> early = Robolectric.buildService(ReceiverService.class).create();
		assertTrue(shadowOf(early.get()).isStoppedBySelf());
		assertNull(send(new Intent(Intent.ACTION_SCREEN_OFF)));
		// Destroying it makes sure the early service cannot answer broadcasts later in this test.
		early.destroy();

		setUpDone();
		ServiceController<ReceiverService> service = Robolectric.buildService(ReceiverService.class).create();
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		// Screen on must not open the lock screen; only screen off does.
		assertNull(send(new Intent(Intent.ACTION_SCREEN_ON)));
		Intent lockScreen = send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(MainActivity.class.getName(), lockScreen.getComponent().getClassName());
		assertFalse(new LockScreenIntent(lockScreen).hasExit());

		// After destroy no receiver is left, so screen off opens nothing.
		service.destroy();
		assertNull(send(new Intent(Intent.ACTION_SCREEN_OFF)));
	}

	/** During a call the lock screen is told to exit, and it closes. */
	@Test
	public void inACallTheLockScreenCloses() {
		setUpDone();
		Robolectric.buildService(ReceiverService.class).create();
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
		Intent exit = send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(new LockScreenIntent(exit).hasExit());
		// A lock screen started with the exit flag finishes during its own create.
		assertTrue(Robolectric.buildActivity(MainActivity.class, exit).create().get().isFinishing());
	}

	/** The command broadcast: GET_STATE refreshes, DISABLE and ENABLE switch, LOCK_SCREEN shows it now. */
	@Test
	public void commandBroadcast() {
		setUpDone();
		Robolectric.buildService(ReceiverService.class).create();
		assertNull(command("GET_STATE"));
		// GET_STATE restarts the service instead of opening an activity.
		assertEquals(ReceiverService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), command("LOCK_SCREEN").getComponent().getClassName());

		assertNull(command("DISABLE"));
		assertFalse(HomeBaseSdk.isEnabled(app));
		// DISABLE stops the service. While disabled, both LOCK_SCREEN and screen off open nothing.
		assertEquals(ReceiverService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertNull(command("LOCK_SCREEN"));
		assertNull(send(new Intent(Intent.ACTION_SCREEN_OFF)));

		// ENABLE, as a receiver still registered hears it (the service is stopped, not yet destroyed)
		assertNull(command("ENABLE"));
		assertTrue(HomeBaseSdk.isEnabled(app));
		// ENABLE starts the service again, after which screen off opens the lock screen.
		assertEquals(ReceiverService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), send(new Intent(Intent.ACTION_SCREEN_OFF)).getComponent().getClassName());
	}
}
