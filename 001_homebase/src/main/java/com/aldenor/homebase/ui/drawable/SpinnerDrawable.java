package com.aldenor.homebase.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Indeterminate spinner for a ProgressBar: a white three-quarter ring whose rotation follows the
 * level (0..10000 is one full turn), which the ProgressBar animates while it is shown.
 */
public class SpinnerDrawable extends Drawable {
	private final Paint paint;
	private final RectF ring = new RectF();

	public SpinnerDrawable() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.WHITE);
	}

	@Override
	public void draw(Canvas canvas) {
		// The ring fits the smaller side of the bounds, centred in them.
		float size = Math.min(getBounds().width(), getBounds().height());
		// Bounds of 48x64 give size 48, stroke 6 and radius 21. Taking off half the stroke keeps
		// the line inside the bounds. The floor of 1 keeps very small bounds visible.
		float stroke = Math.max(1, size / 8);
		paint.setStrokeWidth(stroke);
		float radius = (size - stroke) / 2;
		ring.set(getBounds().exactCenterX() - radius, getBounds().exactCenterY() - radius,
				getBounds().exactCenterX() + radius, getBounds().exactCenterY() + radius);
		// Level 2500 starts the arc at 90 degrees. The 270-degree sweep leaves the quarter-turn
		// gap.
		canvas.drawArc(ring, 360f * getLevel() / 10000, 270, false, paint);
	}

	@Override
	protected boolean onLevelChange(int level) {
		invalidateSelf();
		// true reports a visible change, so the new level is drawn.
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// The ring leaves transparent pixels, so the drawable is never opaque.
		return PixelFormat.TRANSLUCENT;
	}
}
