package com.aldenor.homebase.ui.unlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * BounceBackViewPager turned on its side: its pages are stacked top to bottom, so swiping up goes
 * to the next page (the unlocker's page 1) and pulling down on page 0 only bounces. Touches reach
 * the pager with x and y swapped, scaled by width/height so that the length of the screen maps onto
 * the pager's width, and every page is moved from its horizontal place to the vertical one.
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

	/**
	 * The listener hears of a scroll only while the pages are off their place, not of the scroll to
	 * rest that a layout reports, so only a real swipe counts as the user's touch.
	 */
	@Override
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (offsetPixels != 0) {
					listener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// The pages scroll sideways (the story pager), never vertically, so they never hold back a
		// vertical swipe.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// The children get the event as it came.
		ev.setLocation(x, y);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}

	/**
	 * Both axes are scaled alike, so a swipe keeps its slant: a mostly upward swipe, even one
	 * from a corner, stays mostly along the paging axis.
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		if (getHeight() > 0) {
			float scale = (float) getWidth() / getHeight();
			ev.setLocation(ev.getY() * scale, ev.getX() * scale);
		}
		return ev;
	}

	@Override
	void translatePull(Canvas canvas, float offset) {
		canvas.translate(0, -offset * getHeight() / 4);
	}
}
