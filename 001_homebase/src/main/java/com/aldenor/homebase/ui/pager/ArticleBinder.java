/*
 * Contract for filling one article's image view and title layout.
 */
package com.aldenor.homebase.ui.pager;

import android.widget.ImageView;

public interface ArticleBinder {
	public void bind(ImageView article_view, ArticleTitleLayout article_title_layout);
}
