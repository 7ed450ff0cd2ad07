/*
 * Binds two articles in one call, each to its own image view and title layout.
 */
package com.aldenor.homebase.ui.pager;

import android.widget.ImageView;

public interface DoubleArticleBinder {
	public void bindPair(
		ImageView article_view_1,
		ImageView article_view_2,
		ArticleTitleLayout article_title_layout_1,
		ArticleTitleLayout article_title_layout_2
	);
}
