package com.lanritor.hd.analogclock;

import static com.lanritor.hd.analogclock.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanritor.hd.analogclock.launcher.ShadowSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The shadow keeps the last drawn frame, and NATIVE graphics gives real pixels to sample.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSurfaceHolder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	// the placeholder art's colours
	private static final int DIAL = 0xff607d8b, HOUR = 0xffe53935, MINUTE = 0xfffdd835, SECOND = 0xff76ff03;
	private static final int DROP = 0xff4fc3f7, BACKGROUND = 0xff1a2340;

	private WallpaperService service;
	private WallpaperService.Engine engine;

	/**
	 * Builds the service and engine once per test. Each call clears the kept frame and advances 2
	 * ms, so a null frame means no draw ran.
	 */
	private Bitmap frame() {
		if (engine == null) {
			service = Robolectric.buildService(DemoClockLiveWallpaperService.class).create().get();
			engine = service.onCreateEngine();
			engine.onVisibilityChanged(true);
		}
		ShadowSurfaceHolder.frame = null;
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2));
		assertNotNull(ShadowSurfaceHolder.frame);
		return ShadowSurfaceHolder.frame;
	}

	/**
	 * Counts rows from top to bottom, bottom excluded, across the full width.
	 */
	private static int count(Bitmap frame, int colour, int top, int bottom) {
		int n = 0;
		for (int y = top; y < bottom; y++) {
			for (int x = 0; x < frame.getWidth(); x++) {
				n += near(frame.getPixel(x, y), colour) ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Alpha is ignored. A difference of 13 in each channel sums to 39 and still matches.
	 */
	private static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b)) < 40;
	}

	@Test
	public void wallpaperDrawsClockDropsAndDate() {
		Bitmap first = frame();
		// Bands of the 480x800 frame: 0-160 background, 160-640 clock, 640-800 date.
		assertTrue(count(first, BACKGROUND, 0, 160) > 0);
		for (int colour : new int[] {DIAL, HOUR, MINUTE, SECOND}) {
			assertTrue(count(first, colour, 160, 640) > 0);
		}
		assertTrue(count(first, DROP, 0, 800) > 0);
		assertTrue("date text", count(first, Color.WHITE, 640, 800) > 0);
		assertNotEquals(Typeface.DEFAULT, ((DemoClockLiveWallpaperService) service).tf);
		assertFalse("drops move", first.sameAs(frame()));
	}

	@Test
	public void handAngles() {
		// No drops, so none can cover a hand.
		new AppPrefs(app()).setNumberofballoon(0);
		TimeZone zone = TimeZone.getDefault();
		try {
			// Moves the default zone ten minutes on until every hand has an uncovered point. The
			// finally restores the zone for other tests.
			while (!handsAtTheirAngles()) {
				// a hand lies wholly under a later one: a zone ten minutes on shows the clock at another time
				TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getOffset(System.currentTimeMillis()) + 600000, "later"));
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** Checks each hand where no later hand covers it or blends with it; false if a hand has no such place. */
	private boolean handsAtTheirAngles() {
		Calendar before, after;
		Bitmap f;
		// Retries until the frame falls within one clock second, so ss is the second that was
		// drawn.
		do {
			before = Calendar.getInstance();
			f = frame();
			after = Calendar.getInstance();
		} while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
		// HOUR is 0-11. The hour angle is (hh*60+mm)/2 with integer division, so 3:30 gives 105
		// degrees.
		int hh = before.get(Calendar.HOUR), mm = before.get(Calendar.MINUTE), ss = before.get(Calendar.SECOND);
		// {angle, half width, length, colour} in drawing order: the 100 px art is drawn 4.8 times larger
		int[][] hands = {{(hh * 60 + mm) / 2, 19, 124, HOUR}, {mm * 6, 14, 192, MINUTE}, {ss * 6, 5, 220, SECOND}};
		int[][] points = new int[3][];
		for (int i = 0; i < 3; i++) {
			points[i] = clearPoint(hands, i);
			if (points[i] == null) {
				return false;
			}
		}
		for (int i = 0; i < 3; i++) {
			// (240, 400) is the centre of the 480x800 frame.
			assertTrue("hand " + i + " at " + hh + ":" + mm + ":" + ss, near(f.getPixel(240 + points[i][0], 400 + points[i][1]), hands[i][3]));
		}
		return true;
	}

	/** A point of hand i, 4 px inside its edges and 5 px clear of every later hand, where the scaled art blends. */
	private static int[] clearPoint(int[][] hands, int i) {
		double a = Math.toRadians(hands[i][0]);
		for (int r = 20; r <= hands[i][2] - 4; r += 4) {
			for (int t = 4 - hands[i][1]; t <= hands[i][1] - 4; t++) {
				int dx = (int) Math.round(r * Math.sin(a) + t * Math.cos(a)), dy = (int) Math.round(t * Math.sin(a) - r * Math.cos(a));
				boolean clear = true;
				for (int j = i + 1; j < 3; j++) {
					double b = Math.toRadians(hands[j][0]);
					// across is the distance from hand j's axis and along is the distance up it. A
					// point is clear beyond width + 5 or past either end by 5.
					double across = Math.abs(dx * Math.cos(b) + dy * Math.sin(b)), along = dx * Math.sin(b) - dy * Math.cos(b);
					clear &= across > hands[j][1] + 5 || along < -5 || along > hands[j][2] + 5;
				}
				if (clear) {
					return new int[] {dx, dy};
				}
			}
		}
		return null;
	}

	@Test
	public void dropCountFollowsTheSettings() {
		frame();
		// 40 drops is the stored default.
		assertEquals(40, DemoClockLiveWallpaperService.arListPointx.size());
		iconCountDialog(0).findViewById(R.id.btnSet).performClick();
		assertEquals(0, new AppPrefs(app()).getNumberofballoon());
		assertEquals(0, count(frame(), DROP, 0, 800));
		iconCountDialog(5).findViewById(R.id.btnSet).performClick();
		assertEquals(5, DemoClockLiveWallpaperService.arListPointx.size());
		Bitmap f = frame();
		assertTrue(count(f, DROP, 0, 800) > 0);
		// With only a few drops, the date is still drawn below them.
		assertTrue("the whole frame is drawn", count(f, Color.WHITE, 640, 800) > 0);
	}

	@Test
	public void settingsLinksAndIconCount() {
		MyPreferencesActivity settings = Phone.start(MyPreferencesActivity.class, null);
		click(settings, "more_apps");
		assertEquals(Common.MORE_APP, Phone.nextStarted().getDataString());
		click(settings, "rate_us");
		assertEquals("market://details?id=com.lanritor.hd.analogclock", Phone.nextStarted().getDataString());
		// From here on, a start that no activity can take throws, which the rate link turns into a
		// toast.
		shadowOf(app()).checkActivities(true);
		click(settings, "rate_us");
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

		Dialog dialog = iconCountDialog(25);
		// After the seek moves, the label reads "balloons", whereas iconCountDialog checked
		// "Icons" on opening.
		assertEquals("Number of balloons: 25", ((TextView) dialog.findViewById(R.id.txtNoballoons)).getText().toString());
		dialog.findViewById(R.id.btnCancle).performClick();
		assertFalse(dialog.isShowing());
		// Cancel keeps the stored 40.
		assertEquals(40, new AppPrefs(app()).getNumberofballoon());
		iconCountDialog(25).findViewById(R.id.btnSet).performClick();
		assertEquals(25, new AppPrefs(app()).getNumberofballoon());
	}

	@Test
	public void onlineStatusFollowsTheNetwork() {
		Networkstatus1 status = Networkstatus1.getInstance(app());
		assertTrue(status.isOnline(app()));
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(status.isOnline(app()));
	}

	@Test
	public void wallpaperSettingStoresOnlyOnSet() {
		WallpaperSetting setting = Phone.start(WallpaperSetting.class, null);
		assertEquals("Number of balloons: 40", ((TextView) setting.findViewById(R.id.txtNoballoons)).getText().toString());
		((SeekBar) setting.findViewById(R.id.seekballoon)).setProgress(12);
		setting.findViewById(R.id.btnCancle).performClick();
		// Cancel finishes and stores nothing, even though the seek moved.
		assertTrue(setting.isFinishing());
		assertEquals(40, new AppPrefs(app()).getNumberofballoon());

		setting = Phone.start(WallpaperSetting.class, null);
		((SeekBar) setting.findViewById(R.id.seekballoon)).setProgress(12);
		setting.findViewById(R.id.btnSet).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(12, new AppPrefs(app()).getNumberofballoon());
	}

	private static void click(MyPreferencesActivity settings, String key) {
		Preference preference = settings.findPreference(key);
		// Calls the listener directly. A key with no preference or no listener throws
		// NullPointerException.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	/** Opens the icon count dialog from the wallpaper's settings; it starts at the stored count. */
	private static Dialog iconCountDialog(int progress) {
		// Read before opening, because the dialog must start at this stored count.
		int stored = new AppPrefs(app()).getNumberofballoon();
		click(Phone.start(MyPreferencesActivity.class, null), "icon_number");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Number of Icons: " + stored, ((TextView) dialog.findViewById(R.id.txtNoballoons)).getText().toString());
		SeekBar seek = dialog.findViewById(R.id.seekballoon);
		assertEquals(stored, seek.getProgress());
		seek.setProgress(progress);
		return dialog;
	}
}
