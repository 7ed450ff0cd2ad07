package com.aldenor.homebase.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Takes a view that is done with out of its parent and drops the drawables held by it and its
 * descendants, so their bitmaps can be freed.
 */
public class ViewCleaner {
	public static void clean(Object view) {
		if (!(view instanceof View))
			return;
		View v = (View) view;
		if (v.getParent() instanceof ViewGroup)
			((ViewGroup) v.getParent()).removeView(v);
		release(v);
	}

	private static void release(View view) {
		view.setBackground(null);
		if (view instanceof ImageView)
			((ImageView) view).setImageDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				release(group.getChildAt(i));
		}
	}
}
