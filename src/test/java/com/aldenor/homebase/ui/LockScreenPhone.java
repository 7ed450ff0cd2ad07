package com.aldenor.homebase.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldenor.homebase.config.ConfigCache;
import com.aldenor.homebase.controllers.LockScreenIntent;
import com.aldenor.homebase.urls.UrlBuilder;
import com.aldenor.lockScreen.activities.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the sidebar, popup and event tests do as the phone on the lock screen. */
public final class LockScreenPhone {
	final Activity activity;
	final View root;
	private final Canvas canvas;

	/** The lock screen with the configuration of the stand-in server (Sidebar on, SwipePopup PopFreq 4, LoadAfterXSwipes 2). */
	public LockScreenPhone(Context app) {
		ConfigCache.saveConfig(app, UrlBuilder.getConfigUrl(app));
		// the config is cached weakly; a copy from an earlier test goes with the collection
		for (int i = 0; i < 10 && !ConfigCache.getConfig(app).isSidebarEnabled(); i++)
			System.gc();
		// without it the auto-advance would run every 0 s
		assertTrue("no config from the stand-in server", ConfigCache.getConfig(app).isSidebarEnabled());
		activity = Robolectric.buildActivity(MainActivity.class, new LockScreenIntent(app)).setup().get();
		root = activity.getWindow().getDecorView();
		canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		frames(100);
	}

	/** Lets ms of the app's time pass, drawing the screen as a device does, so scrolls and drawers settle. */
	void frames(int ms) {
		for (int t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	/** A drag with the finger from (x0, y0) to (x1, y1), given as fractions of the screen. */
	void drag(float x0, float y0, float x1, float y1) {
		long down = SystemClock.uptimeMillis();
		float w = root.getWidth(), h = root.getHeight();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
		for (int i = 1; i <= 10; i++) {
			frames(16);
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					(x0 + (x1 - x0) * i / 10) * w, (y0 + (y1 - y0) * i / 10) * h, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
		frames(600);
	}

	void swipeLeft() {
		drag(0.8f, 0.5f, 0.1f, 0.5f);
	}

	/** Taps the shown view with this text. */
	void tap(String text) {
		View view = find(root, text);
		if (view == null)
			throw new AssertionError("no " + text + " on screen; it shows " + texts(root));
		view.performClick();
		frames(600);
	}

	static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The texts that view shows. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = first(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
