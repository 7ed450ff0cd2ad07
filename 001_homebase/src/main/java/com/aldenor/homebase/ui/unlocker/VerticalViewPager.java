package com.aldenor.homebase.ui.unlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * BounceBackViewPager turned on its side: its pages are stacked top to bottom, so swiping up goes
 * to the next page (the unlocker's page 1) and pulling down on page 0 only bounces. Touches reach
 * the pager with x and y swapped (scaled to its size), and every page is moved from its horizontal
 * place to the vertical one.
 */
public class VerticalViewPager extends BounceBackViewPager implements ViewPager.PageTransformer {
	public VerticalViewPager(Context context) {
		super(context);
		setPageTransformer(false, this);
	}

	@Override
	public void transformPage(View page, float position) {
		// position 1 is one page to the right; it is shown one page further down instead
		page.setTranslationX(page.getWidth() * -position);
		page.setTranslationY(page.getHeight() * position);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// The pages scroll sideways (the story pager), never vertically, so they never hold back a
		// vertical swipe.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// The children get the event as it came.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}

	/**
	 * Its own inverse: y as a fraction of the height becomes x as that fraction of the width, and
	 * the other way round.
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		}
		return ev;
	}

	@Override
	void translatePull(Canvas canvas, float offset) {
		canvas.translate(0, -offset * getHeight() / 4);
	}
}
