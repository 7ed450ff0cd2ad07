/*
 * Serves the tutorial's four pages to a ViewPager. Each instantiated position gets a new
 * TutorialPageLayout with a new TutorialPageContent. The adapter also handles the click on the
 * last page's action button.
 */
package com.aldenor.homebase.ui.tutorial;

import android.view.View;
import android.view.ViewGroup;

import com.aldenor.homebase.ui.NavigationListener;
import com.aldenor.homebase.ui.category.CategoryBinder;
import com.aldenor.homebase.ui.util.ViewCleaner;
import android.support.v4.view.PagerAdapter;

public class TutorialPagerAdapter extends PagerAdapter implements View.OnClickListener
{
	/**
	 * These fields are package-visible so that TutorialPageContent can read the typefaces,
	 * category binder and callback directly.
	 */
	final NavigationListener typefaces;
	final CategoryBinder categoryBinder;
	final TutorialSkipListener callback;
	
	public TutorialPagerAdapter(NavigationListener typefaces, CategoryBinder categoryBinder, TutorialSkipListener callback)
	{
		this.typefaces = typefaces;
		this.categoryBinder = categoryBinder;
		this.callback = callback;
	}
	
	@Override
	public int getCount() 
	{
		return 4;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		// The page view itself is the key returned by instantiateItem, so equality with the view
		// identifies the page.
		return object.equals(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		TutorialPageLayout ret = new TutorialPageLayout(container.getContext(), new TutorialPageContent(this, position));
		
		container.addView(ret);
		return ret;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Passes the page to ViewCleaner.clean.
		ViewCleaner.clean(object);
	}
	
	@Override
	public void onClick(View v) 
	{
		// Fired by the action button that TutorialPageContent.bindActionButton wires to this
		// adapter.
		callback.onGetStartedClicked();
	}
}
