/*
 * Fills article pages with content. Each binder holds one article (or two for a double-story page)
 * and a dim flag. It draws the image, title, READ MORE action and FROM source line into the views
 * passed to it. The adapter that creates it supplies typefaces and the shared ScreenManager. The
 * image comes from the ImageCache path for the article's spec, and a decoding OutOfMemoryError is
 * only logged so the text still binds.
 */
package com.aldenor.homebase.ui.pager;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldenor.homebase.content.Article;
import com.aldenor.homebase.content.ImageCache;

import java.io.File;

class ArticlePageBinder implements DoubleArticleBinder, ThumbnailArticleBinder {
	final ArticlePagerAdapter adapter;
	private final Article article;
	private final Article secondArticle;
	private boolean dimmed;

	public ArticlePageBinder(ArticlePagerAdapter adapter, Article article, Article second_story) {
		this.adapter = adapter;
		this.dimmed = false;
		this.article = article;
		this.secondArticle = second_story;
	}

	/**
	 * This constructor leaves secondArticle null, and bindArticle dereferences its article, so
	 * this binder serves bind and bindThumbnail only.
	 */
	public ArticlePageBinder(ArticlePagerAdapter adapter, Article article, boolean dimmed) {
		this(adapter, article, null);
		this.dimmed = dimmed;
	}

	private void bindArticle(Article article, ImageView article_view, ArticleTitleLayout article_title_layout) {
		try {
			article_view.setImageDrawable(new BitmapDrawable(
				article_view.getResources(),
				ImageCache.getPath(article_view.getContext(), article.getSpec())));

			// Half-transparent black (alpha 127 of 255) darkens the image, and only dimmed binders
			// get it, such as the adapter's position-0 page.
			if (dimmed) article_view.setColorFilter(Color.argb(127, 0, 0, 0));
		}
		catch (OutOfMemoryError e) {
			Log.w("HomeBaseSDK", e.getClass().getSimpleName() + " while loading image : " + e.getMessage());
		}

		article_title_layout.getTitleTextView().setText(article.getTitle());
		article_title_layout.getTitleTextView().setTypeface(adapter.typefaces.getTypeface(2));

		article_title_layout.getReadMoreLayout().getActionTextView().setText("READ MORE");
		article_title_layout.setUrl(article.getUrl());
		article_title_layout.setProviderId(article.getProviderId());
		article_title_layout.setCategoryId(article.getCategoryId());

		article_title_layout.getReadMoreLayout().getActionTextView().setTypeface(adapter.typefaces.getTypeface(3));
		article_title_layout.getFromLayout().getFromTextView().setText("FROM ");
		article_title_layout.getFromLayout().getFromTextView().setTypeface(adapter.typefaces.getTypeface(2));
		article_title_layout.getFromLayout().getSourceTextView().setText(article.getProvider().toUpperCase());
		article_title_layout.getFromLayout().getSourceTextView().setTypeface(adapter.typefaces.getTypeface(1));

		if (dimmed) article_title_layout.setOpenOnReadMoreOnly();
	}

	@Override
	public void bindThumbnail(ImageView thumbnail_view) {

		String slice_path = adapter.articles.getSlicePath(thumbnail_view.getContext());

		// An empty path or missing file leaves the view untouched. Otherwise the cast needs a
		// RelativeLayout parent, and the view is sized to the bitmap's pixels, so a 320x48 slice
		// makes a 320x48 view.
		if (slice_path.length() > 0 && new File(slice_path).exists()) {
			try {
				BitmapDrawable slice = new BitmapDrawable(thumbnail_view.getResources(), slice_path);
				thumbnail_view.setImageDrawable(slice);
				RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) thumbnail_view.getLayoutParams();
				layout_params.width = slice.getBitmap().getWidth();
				layout_params.height = slice.getBitmap().getHeight();
				thumbnail_view.setLayoutParams(layout_params);
			} catch (OutOfMemoryError e) {
				Log.w("HomeBaseSDK", e.getClass().getSimpleName() + " while loading thumbnail image : " + e.getMessage());
			}
		}
	}

	@Override
	public void bindPair(
		ImageView article_view_1,
		ImageView article_view_2,
		ArticleTitleLayout article_title_layout_1,
		ArticleTitleLayout article_title_layout_2) {

		// The first view pair gets article and the second gets secondArticle.
		bindArticle(article, article_view_1, article_title_layout_1);
		bindArticle(secondArticle, article_view_2, article_title_layout_2);
	}

	@Override
	public void bind(ImageView article_view, ArticleTitleLayout article_title_layout) {
		bindArticle(article, article_view, article_title_layout);
	}
}
