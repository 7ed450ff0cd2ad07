package com.aldenor.homebase.ui.unlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that lets a drag past its first or last page pull the pages along (damped) instead of
 * paging, and springs them back through a BounceController when the finger lifts. Such a pull
 * never reaches the ViewPager itself, so it starts no drag and selects no page.
 */
public class BounceBackViewPager extends ViewPager {
	/** Time in ms the spring-back takes from a full pull (offset 1). */
	int animationDuration = 400;
	/** The page shown when the gesture began. */
	int currentPosition;
	/** The page whose pull is drawn. */
	int lastPosition;

	private final BounceController bounce = new BounceController(this);
	private final int touchSlop;
	private float downX;
	private float downY;
	// Each gesture is given once, after the touch slop, either to the pull or to the pager.
	private boolean decided;
	private boolean pulling;

	public BounceBackViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return trackPull(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return trackPull(ev) || super.onTouchEvent(ev);
	}

	/**
	 * True while the event belongs to a pull past the edge.
	 */
	private boolean trackPull(MotionEvent ev) {
		if (getAdapter() == null || getWidth() == 0) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			currentPosition = getCurrentItem();
			lastPosition = currentPosition;
			decided = false;
			pulling = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			// The offset is the drag as a fraction of the width: below 0 towards the previous
			// page, above 0 towards the next one.
			float dx = downX - ev.getX();
			float dy = ev.getY() - downY;
			if (!decided) {
				if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
					return false;
				}
				decided = true;
				bounce.offset = dx / getWidth();
				pulling = Math.abs(dx) * 0.5f > Math.abs(dy) && bounce.isAtEdge();
				bounce.offset = 0;
			}
			if (pulling) {
				bounce.setOffset(Math.max(-1, Math.min(1, dx / getWidth())));
			}
			return pulling;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				bounce.settle();
				return true;
			}
			return false;
		default:
			return pulling;
		}
	}

	/**
	 * The whole pager is drawn shifted by the pull, so every page around the given one is redrawn.
	 */
	void invalidatePages(int position) {
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (bounce.offset == 0) {
			super.dispatchDraw(canvas);
			return;
		}
		int saved = canvas.save();
		translatePull(canvas, bounce.offset);
		super.dispatchDraw(canvas);
		canvas.restoreToCount(saved);
	}

	/**
	 * A full pull moves the pages a quarter of the pager's width against the drag.
	 */
	void translatePull(Canvas canvas, float offset) {
		canvas.translate(-offset * getWidth() / 4, 0);
	}
}
