/*
 * Fills the page shown when no screens exist. The thumbnail and the title layout are hidden, and
 * the article image becomes a solid colour.
 */
package com.aldenor.homebase.ui.pager;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

class EmptyPageBinder implements ThumbnailArticleBinder {
	final ArticlePagerAdapter adapter;

	EmptyPageBinder(ArticlePagerAdapter adapter) { this.adapter = adapter; }

	@Override
	public void bindThumbnail(ImageView thumbnail_view) { thumbnail_view.setVisibility(View.GONE); }

	@Override
	public void bind(ImageView article_view, ArticleTitleLayout article_title_layout) {
		article_view.setImageDrawable(new ColorDrawable(0xFF273238));
		article_title_layout.setVisibility(View.GONE);
	}
}
