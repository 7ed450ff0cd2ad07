/*
 * Turns ViewPager page events into calls on the pager's weakly held PagerCallback. Every selection
 * forwards onPageScrolled. When a drag settles to idle on a different item than the one where the
 * drag started, it also fires onPageSelected.
 */
package com.aldenor.homebase.ui.pager;

import android.support.v4.view.ViewPager;

class PagerScrollListener extends ViewPager.SimpleOnPageChangeListener {
	final RssPager pager;
	private boolean dragging = false;
	private int lastPosition = -1;

	PagerScrollListener(RssPager pager) { this.pager = pager; }

	@Override
	public void onPageScrollStateChanged(int state) {
		// The start item is recorded once per drag, because repeated DRAGGING states are ignored
		// while dragging is set.
		if (state == ViewPager.SCROLL_STATE_DRAGGING && !dragging) {
			dragging = true;
			lastPosition = pager.getCurrentItem();
		}
		else if (state == ViewPager.SCROLL_STATE_IDLE) {
			dragging = false;
			int currentItem = pager.getCurrentItem();
			if (currentItem != lastPosition) {
				// Unlike onPageSelected below, this call does not check that the weakly held callback is still alive.
				pager.callbackRef.get().onPageSelected(currentItem);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		if (pager.callbackRef.get() != null) {
			pager.callbackRef.get().onPageScrolled(position);
		}
	}
}
