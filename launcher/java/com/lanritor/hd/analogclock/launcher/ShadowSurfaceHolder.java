package com.lanritor.hd.analogclock.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the device's part for a live wallpaper: the engine's surface is a bitmap of the screen's
 * size, so lockCanvas gives a canvas over it and the last posted frame can be looked at.
 */
@Implements(className = "com.android.internal.view.BaseSurfaceHolder", isInAndroidSdk = false)
public class ShadowSurfaceHolder {
	/**
	 * Start sets these to the display's pixel size before any engine draws, so frames match the
	 * screenshot.
	 */
	public static int width = 480;
	public static int height = 800;
	/** The frame that the engine posted last. */
	public static Bitmap frame;
	private static Bitmap drawing;

	@Implementation
	protected Canvas lockCanvas() {
		// Each lockCanvas draws on a new bitmap, and frame changes only on unlockCanvasAndPost, so
		// a half-drawn frame is never seen.
		drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		return new Canvas(drawing);
	}

	@Implementation
	protected Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Implementation
	protected void unlockCanvasAndPost(Canvas canvas) {
		frame = drawing;
	}

	@Implementation
	protected Rect getSurfaceFrame() {
		return new Rect(0, 0, width, height);
	}
}
