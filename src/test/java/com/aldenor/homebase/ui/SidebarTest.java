package com.aldenor.homebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Switch;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.controllers.RssServiceIntent;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.sidebar.SettingsLayout;
import com.aldenor.homebase.ui.sidebar.SidebarLayout;
import com.aldenor.lockScreen.activities.MainActivity;
import com.aldenor.lockScreen.service.HomeBaseService;
import com.aldenor.lockScreen.service.ReceiverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LockScreenPhone phone;
	private DrawerLayout drawer;
	private SidebarLayout sidebar;

	private void openSidebar() {
		if (phone == null) {
			phone = new LockScreenPhone(app);
			sidebar = LockScreenPhone.first(phone.root, SidebarLayout.class);
			drawer = (DrawerLayout) sidebar.getParent();
		}
		phone.activity.findViewById(0x1005).performClick();
		phone.frames(600);
		assertTrue(drawer.isDrawerOpen(sidebar));
	}

	/** A tap on the lock screen right of the drawer. */
	private void closeSidebar() {
		phone.drag(0.95f, 0.5f, 0.95f, 0.5f);
		assertFalse(drawer.isDrawerOpen(sidebar));
	}

	private Intent nextStartedService(Class<?> type) {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null)
			if (intent.getComponent().getClassName().equals(type.getName()))
				return intent;
		return null;
	}

	private boolean lockScreenStarted() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null)
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName()))
				return true;
		return false;
	}

	@Test
	public void theMenuIconOpensTheSidebarWhoseCategoryChangesReloadTheFeedAndWhoseLinksLeaveTheApp() {
		Prefs.setInt(app, "selectedCategories", 1);
		openSidebar();
		String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
		assertEquals(Arrays.asList("FEED SELECTION", "Choose your favorite topics", "TOP STORIES", "NEWS", "SPORT", "TECH", "DESIGN",
				"ENTERTAINMENT", "FINANCE", "PHOTOGRAPHY", "FOOD", "SETTINGS", "PRIVACY", "FEEDBACK", "Powered by " + label, "v.3.07"),
				LockScreenPhone.texts(sidebar));

		// closing without a change loads nothing
		while (shadowOf(app).getNextStartedService() != null);
		closeSidebar();
		assertNull(nextStartedService(HomeBaseService.class));

		// NEWS on, TOP STORIES off: saved, and the feed reloads for NEWS
		openSidebar();
		phone.tap("NEWS");
		phone.tap("TOP STORIES");
		closeSidebar();
		assertEquals(2, Prefs.getInt(app, "selectedCategories"));
		Intent reload = nextStartedService(HomeBaseService.class);
		assertNotNull(reload);
		assertEquals(Arrays.toString(new int[] {1}), Arrays.toString(new RssServiceIntent(reload).getCategoryIds()));

		openSidebar();
		phone.tap("PRIVACY");
		Intent privacy = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals(Uri.parse("http://www.sdkvendor.example/home/index.html?privacy"), privacy.getData());

		phone.tap("FEEDBACK");
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("Feedback on LockScreen v.3.07", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void theSettingsSwitchAsksBeforeDisablingAndTurnsTheLockScreenBackOn() {
		// set-up done: EULA accepted, tutorial over
		HomeBaseSdk.setEulaAccepted(app, true);
		HomeBaseSdk.launchAfterSetup(app);
		ServiceController<ReceiverService> receiver = Robolectric.buildService(ReceiverService.class).create();
		openSidebar();
		lockScreenStarted();

		phone.tap("SETTINGS");
		SettingsLayout settings = LockScreenPhone.first(sidebar, SettingsLayout.class);
		assertEquals(View.VISIBLE, settings.getVisibility());
		assertEquals(Arrays.asList("SETTINGS", "IMPORTANT NOTICE:",
				"Disabling the lock screen is permanent.\nOnce disabled, the lock screen will never show again.", "Disable", ""),
				LockScreenPhone.texts(settings));
		Switch toggle = LockScreenPhone.first(settings, Switch.class);
		assertFalse(toggle.isChecked());

		// on: the dialog; Cancel keeps the lock screen
		toggle.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(new LockScreenTheme(app, null).getDisableWarning(), shadowOf(dialog).getMessage().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.frames(100);
		assertTrue(HomeBaseSdk.isEnabled(app));

		// off and on again: Disable turns the SDK off; the next screen-off shows no lock screen
		toggle.performClick();
		toggle.performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Disable", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.frames(100);
		assertFalse(HomeBaseSdk.isEnabled(app));
		assertEquals(ReceiverService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		receiver.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		phone.frames(100);
		assertFalse(lockScreenStarted());

		// off: on again, and the screen-off shows the lock screen
		toggle.performClick();
		phone.frames(100);
		assertTrue(HomeBaseSdk.isEnabled(app));
		Robolectric.buildService(ReceiverService.class, nextStartedService(ReceiverService.class)).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		phone.frames(100);
		assertTrue(lockScreenStarted());

		// the close button hides the panel
		settings.getCloseButton().performClick();
		assertEquals(View.GONE, settings.getVisibility());
	}
}
