package com.lanritor.hd.analogclock;

import static com.lanritor.hd.analogclock.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private static final String MARKET = "market://details?id=com.lanritor.hd.analogclock";

	@Test
	public void homeStoresSizesAndItsButtonsWork() {
		MainActivity home = Phone.start(MainActivity.class, null);
		AppPrefs prefs = new AppPrefs(app());
		int width = home.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals(width, prefs.getSwidth());
		assertEquals(home.getWindowManager().getDefaultDisplay().getHeight(), prefs.getSheight());
		// Truncated toward zero. For a width of 480 this is 199.968, stored as 199.
		assertEquals((int) (width * 41.66 / 100), prefs.getW200());
		assertEquals("Ad", ((TextView) ((ViewGroup) home.findViewById(R.id.adView)).getChildAt(0)).getText());

		home.findViewById(R.id.btnSetwallpaper).performClick();
		Intent preview = Phone.nextStarted();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(app(), DemoClockLiveWallpaperService.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		home.findViewById(R.id.btnRateMe).performClick();
		assertEquals(MARKET, Phone.nextStarted().getDataString());

		home.findViewById(R.id.btnMoreApp).performClick();
		assertEquals(SettingFragment.class.getName(), Phone.nextStarted().getComponent().getClassName());
	}

	@Test
	public void backAsksForARatingThatRateNowAnswers() {
		MainActivity home = Phone.start(MainActivity.class, null);
		clickInRateDialog(home, R.id.btnRateMe);
		assertEquals(1, new AppPrefs(app()).getRatemeflag());
		assertEquals(MARKET, Phone.nextStarted().getDataString());
		assertTrue(home.isFinishing());
	}

	@Test
	public void rateFlag() {
		// Not now keeps the flag at 0 and Never sets it to 1. Neither opens the market.
		clickInRateDialog(Phone.start(MainActivity.class, null), R.id.btnNotnow);
		assertEquals(0, new AppPrefs(app()).getRatemeflag());
		clickInRateDialog(Phone.start(MainActivity.class, null), R.id.btnNever);
		assertEquals(1, new AppPrefs(app()).getRatemeflag());
		assertNull(Phone.nextStarted());

		// Once the flag is 1, back finishes without showing a dialog, so the latest dialog stays
		// the earlier one.
		Dialog last = ShadowDialog.getLatestDialog();
		MainActivity home = Phone.start(MainActivity.class, null);
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertEquals(last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void moreAppsListsStoredRowsWithIconsAndInstallButtons() throws Exception {
		Phone.launchAccepted();
		Phone.finishStartUp();
		SettingFragment more = Phone.start(SettingFragment.class, null);
		ListView list = (ListView) more.findViewById(R.id.listView);
		// Lays out the rows so getChildCount counts every adapter row.
		shadowOf(list).populateItems();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.AppName)).getText().toString());
		}
		// Rows appear in stored order, duplicate names included.
		assertEquals(Arrays.asList("Star Dial", "Sand Timer", "Flip Clock", "Neon Clock", "Star Dial", "Flip Clock"), names);
		final View first = list.getChildAt(0);
		// The icon loads off the main thread, so the test polls until it is set.
		Phone.until(() -> ((ImageView) first.findViewById(R.id.AppIcon)).getDrawable() != null);

		View install = first.findViewById(R.id.btn_install);
		assertNotNull(install.getAnimation());
		install.performClick();
		assertEquals("market://details?id=com.example.stardial", Phone.nextStarted().getDataString());
	}

	/**
	 * Expects back to show the rating dialog, which holds only while the stored flag is 0. The
	 * chosen button must close it and finish home.
	 */
	private static void clickInRateDialog(MainActivity home, int button) {
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());
	}
}
