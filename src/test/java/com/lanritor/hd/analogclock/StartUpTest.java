package com.lanritor.hd.analogclock;

import static com.lanritor.hd.analogclock.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void disclaimerGate() {
		Splash splash = Phone.start(Splash.class, null);
		// On a fresh install Splash finishes at once and starts Disclaimer.
		assertTrue(splash.isFinishing());
		Disclaimer disclaimer = Phone.start(Disclaimer.class, Phone.nextStarted());
		disclaimer.findViewById(R.id.btnLeave).performClick();
		assertTrue(disclaimer.isFinishing());
		assertNull(Phone.nextStarted());
		// Leave starts nothing and stores the flag as the string "false".
		assertEquals("false", new AppPrefs(app()).getDisclaimer_flag());

		Phone.launchAccepted();
		assertEquals("true", new AppPrefs(app()).getDisclaimer_flag());
		Splash again = Phone.start(Splash.class, null);
		// Once accepted, Splash stays open and starts nothing at once.
		assertFalse(again.isFinishing());
		assertNull(Phone.nextStarted());
	}

	@Test
	public void startUpStoresSettingsThenOpensHome() throws Exception {
		Phone.launchAccepted();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// no id ever arrives, so Splash asked GCM to register
		assertEquals("", GCMRegistrar.getRegistrationId(app()));
		assertEquals("YOUR_GCM_SENDER_ID", app().getSharedPreferences("com.google.android.gcm", 0).getString("senderIds", null));
		// 2900 ms is short of Splash's 3 s, so home has not opened yet.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2900));
		assertNull(Phone.nextStarted());
		Phone.finishStartUp();
		// Every AMID is stored, trending keeps its subset, and the last AMID is the highest one.
		assertEquals(Arrays.asList("1", "2", "3", "4"), Phone.column("SELECT AMID FROM AppMaster"));
		assertEquals(Arrays.asList("2", "4"), Phone.column("SELECT AMID FROM TodayTrandingMaster"));
		assertEquals("4", new AppPrefs(app()).getLastAMID());
	}

	@Test
	public void laterLaunchesAskOnlyAfterTheStoredAmid() throws Exception {
		Phone.launchAccepted();
		// With "2" stored, only later rows (3 and 4) are fetched. The next launch, with "4"
		// stored, adds nothing.
		new AppPrefs(app()).setLastAMID("2");
		Phone.finishStartUp();
		assertEquals(Arrays.asList("3", "4"), Phone.column("SELECT AMID FROM AppMaster"));
		assertEquals("4", new AppPrefs(app()).getLastAMID());

		Phone.start(Splash.class, null);
		Phone.finishStartUp();
		assertEquals(Arrays.asList("3", "4"), Phone.column("SELECT AMID FROM AppMaster"));
		assertEquals(Arrays.asList("2", "4"), Phone.column("SELECT AMID FROM TodayTrandingMaster"));
	}

	@Test
	public void failedSettingsRequestStillOpensHome() throws Exception {
		String url = CommonUtilities.SettingUrl;
		// A static field is swapped, and the finally restores it so later tests use the real URL.
		CommonUtilities.SettingUrl = "http://settings.example/no-such-page.php?";
		try {
			Phone.launchAccepted();
			Phone.finishStartUp();
		} finally {
			CommonUtilities.SettingUrl = url;
		}
		// No rows are stored, yet finishStartUp still saw MainActivity open.
		assertEquals(Arrays.asList(), Phone.column("SELECT AMID FROM AppMaster"));
	}

	@Test
	public void offlineStartUpShowsTheConnectionError() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Phone.launchAccepted();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Internet Connection Error", dialog.getTitle().toString());
		assertEquals("Please connect to working Internet connection", dialog.getMessage().toString());
	}

	@Test
	public void registrationIsPostedAndItsMessageWakesTheDevice() throws Exception {
		Phone.launchAccepted();
		// nanoTime gives this run's id a unique value, so the check below cannot match a post kept
		// from an earlier run.
		String regId = "reg-" + System.nanoTime();
		assertTrue(ServerUtilities.register(app(), "Ann", "ann@example.com", regId));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app()));
		try (InputStream in = new URL(CommonUtilities.SERVER_URL).openStream()) {
			String kept = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(kept, kept.contains("\"regId\": \"" + regId + "\", \"name\": \"Ann\", \"email\": \"ann@example.com\""));
		}
		Intent message = shadowOf(app()).getBroadcastIntents().get(0);
		assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, message.getAction());

		// The wake lock is taken only when the main looper handles the broadcast, and it is
		// released again afterwards.
		assertNull(ShadowPowerManager.getLatestWakeLock());
		shadowOf(Looper.getMainLooper()).idle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		assertFalse(lock.isHeld());
	}
}
