package com.aldenor.homebase.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager that is its own PageTransformer: every page that is a ParallaxPage is told how far it
 * has moved, as a progress of 0 when centred, rising to 1 as it leaves to the left and -1 when it
 * lies one page to the right.
 */
public class AdvancedViewPager extends ViewPager implements ViewPager.PageTransformer {
	public AdvancedViewPager(Context context) {
		super(context);
		// false keeps the pages drawn in their normal order.
		setPageTransformer(false, this);
	}

	@Override
	public void transformPage(View page, float position) {
		// Pages that are not ParallaxPage are left untouched. The sign flip turns ViewPager's -1
		// for a page on the left into 1.
		if (page instanceof ParallaxPage)
			((ParallaxPage) page).applyParallax(-position);
	}
}
