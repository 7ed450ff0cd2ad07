package com.lanritor.hd.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests do as the phone: run the main looper while background work finishes, start activities. */
final class Phone {
	private Phone() {
	}

	static GlobalApplication app() {
		// Throws ClassCastException unless the manifest's application is GlobalApplication.
		return (GlobalApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (at most 15 s of waiting for other threads). */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// 300 rounds with 50 ms sleeps makes the 15 s limit.
		for (int i = 0; i < 300; i++) {
			// idle runs only tasks already due and leaves the clock where it is. The sleep lets
			// other threads post.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static Intent nextStarted() {
		// Gives null when nothing was started. Each call consumes one intent.
		return shadowOf(app()).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The launcher tap on a fresh install: Splash, then Disclaimer; Accept hands back to Splash. */
	static Splash launchAccepted() {
		start(Splash.class, null);
		Intent disclaimer = nextStarted();
		assertEquals(Disclaimer.class.getName(), disclaimer.getComponent().getClassName());
		start(Disclaimer.class, disclaimer).findViewById(R.id.btnAccept).performClick();
		Intent splash = nextStarted();
		assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
		return start(Splash.class, splash);
	}

	/** Lets Splash's 3 s pass and waits until it opens MainActivity. */
	static void finishStartUp() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		final Intent[] main = new Intent[1];
		// The one-element array carries the found intent out of the lambda. Every poll consumes a
		// started activity.
		until(() -> (main[0] = nextStarted()) != null);
		assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
	}

	static List<String> column(String sql) {
		// Opens the app's own database file directly and always closes it.
		SQLiteDatabase db = app().openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, 0, null);
		List<String> values = new ArrayList<>();
		try (android.database.Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				// Reads only the first column, as strings.
				values.add(c.getString(0));
			}
		} finally {
			db.close();
		}
		return values;
	}
}
