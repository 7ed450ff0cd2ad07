/*
 * Backs a two-page pager whose first page is the UnLockerLayout's content view and whose second is
 * a blank View made per call.
 */
package com.aldenor.homebase.ui;

import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

class UnLockerPagerAdapter extends PagerAdapter {
	
	final UnLockerLayout layout;
	
	UnLockerPagerAdapter(UnLockerLayout unlockerLayout) {
		layout = unlockerLayout;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		// the first page holds the content, the second one is an empty placeholder
		if (position == 0) {
			view = layout.contentRef.get();
		} else {
			view = new View(container.getContext());
		}
		// Each page is added to the container and returned as its own key, which isViewFromObject
		// matches by equals.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view.equals(obj);
	}

}
