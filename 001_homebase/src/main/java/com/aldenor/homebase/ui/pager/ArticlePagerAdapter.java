/*
 * Supplies a ViewPager with one page view per ScreenManager screen, choosing layout and binder by
 * position. Position 0 gets a dimmed home page, double-story screens get a two-article layout, and
 * others get a single-article page. An empty manager yields one EmptyPageBinder page. Views are
 * tagged with their position, and a dirty flag set in notifyDataSetChanged makes existing pages
 * report POSITION_NONE so the pager rebuilds them; instantiateItem clears the flag.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aldenor.homebase.content.ScreenManager;
import com.aldenor.homebase.ui.util.ViewCleaner;
import android.support.v4.view.PagerAdapter;

import java.lang.ref.WeakReference;

public class ArticlePagerAdapter extends PagerAdapter {
	final TypefaceProvider typefaces;
	/**
	 * Held weakly, so each page receives listenerRef.get(), which is null once the listener has
	 * been collected.
	 */
	private WeakReference<PagerListener> listenerRef;
	ScreenManager articles;
	// set on data change so every existing page gets recreated
	private boolean dirty;

	public ArticlePagerAdapter(TypefaceProvider typefaces, PagerListener listener, ScreenManager articles) {
		this.typefaces = typefaces;
		this.listenerRef = new WeakReference<>(listener);
		this.articles = articles;
	}

	@Override
	public int getCount() {
		// Returns at least one page, so an empty manager still shows a page.
		return Math.max(1, articles.getScreenCount());
	}

	@Override
	public int getItemPosition(Object object) {
		if (dirty) return POSITION_NONE;
		else return (Integer) ((View) object).getTag();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		dirty = false;

		View view;
		Context context;
		context = container.getContext();

		if (articles.getScreenCount() == 0) {
			view = new HomePageLayout(context,
				new EmptyPageBinder(this),
				listenerRef.get());
		}
		else if (position == 0) {
			view = new HomePageLayout(context,
				new ArticlePageBinder(this, articles.getArticle(position), true),
				listenerRef.get());
		}
		else {
			if (articles.isDoubleStory(position)) {
				view = new DoubleStoryLayout(context,
					new ArticlePageBinder(this, articles.getArticle(position), articles.getNextArticle(position)),
					listenerRef.get());
			}
			else {
				view = new ArticlePageLayout(context,
					new ArticlePageBinder(this, articles.getArticle(position), false),
					listenerRef.get());
			}
		}

		view.setTag(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		ViewCleaner.clean(object);
		articles.advance(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		dirty = true;
		super.notifyDataSetChanged();
	}
}
