package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the pager pages: a lazily made, zero-sized anchor centred in the page, which pages place
 * their halves above or below.
 */
public abstract class AbstractPageLayout extends RelativeLayout {
	private View anchor;

	public AbstractPageLayout(Context context) {
		super(context);
	}

	protected View getAnchorView(Context context) {
		// Made once per page; later calls return the same view.
		if (anchor == null) {
			anchor = new View(context);
			LayoutParams lp = new LayoutParams(0, 0);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			anchor.setLayoutParams(lp);
			// Needs an id so that RelativeLayout rules in subclasses can refer to it as a
			// neighbour.
			anchor.setId(getUniqueId());
			addView(anchor);
		}
		return anchor;
	}

	protected int getUniqueId() {
		// generateViewId needs API 17 or later; subclasses may override this.
		return View.generateViewId();
	}
}
