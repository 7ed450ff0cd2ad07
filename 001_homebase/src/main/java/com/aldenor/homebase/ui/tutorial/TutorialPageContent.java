/*
 * Supplies the fixed texts and content views for tutorial pages 0 to 3, chosen by the page index
 * given to the constructor. Pages 0, 1 and 3 show images read from the "tutorial" cache folder,
 * and page 2 shows the category picker. Page 3 is the last page and carries the get-started
 * action. Typefaces, category binding and the action button's click target all come from the
 * owning TutorialPagerAdapter.
 */
package com.aldenor.homebase.ui.tutorial;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.ui.category.CategoryLayout;

class TutorialPageContent implements TutorialPage
{
	final TutorialPagerAdapter pagerAdapter;
	
	private final int pageIndex;
	
	private String title, body, footnote;

	public TutorialPageContent(TutorialPagerAdapter pagerAdapter, int pageIndex)
	{
		this.pagerAdapter = pagerAdapter;
		
		// Pages 0 and 1 never set a footnote, so they bind this empty string. An index outside 0
		// to 3 also leaves the title and body null.
		this.footnote = "";
		
		this.pageIndex = pageIndex;
		switch(pageIndex)
		{
			case 0:
				title     = "WELCOME TO HOMEBASE";
				body      = "Experience tailor made content and helpful features directly on your lock screen.";
				
				break;
			case 1:
				title     = "FEATURED STORIES";
				body      = "Swipe left for more stories\nTap to read more";
				
				break;
			case 2:
				title     = "FEED SELECTION";
				body      = "Choose your favorite topics";
				footnote  = "(You can always add/remove topics from the sidebar)";
				
				break;
			case 3:
				title     = "ALL DONE!";
				body      = "HomeBase will now become your personal and awesome lock screen.";
				footnote  = "(You can always switch back to your generic lock screen by turning HomeBase off from the sidebar)";
				
				break;
		}
	}
	
	@Override
	public View createContent(Context context) 
	{
		View ret = null;
		
		switch(pageIndex)
		{
			case 0:
				// Each BitmapDrawable here is built from a file path that CacheFiles.getCachePath
				// returns for the tutorial folder, so the pictures come from files rather than app
				// resources.
				ret = new ImageLayout(context, 0.66f, new BitmapDrawable(context.getResources(), CacheFiles.getCachePath(context, "tutorial", "logo.png")));
				break;
			case 1:
				// Page 1 passes five drawables, in this order, to a single ImageLayout.
				ret = new ImageLayout(context, 
						     1f,
						     new BitmapDrawable(context.getResources(), CacheFiles.getCachePath(context, "tutorial", "layer3.png")),
			  			     new BitmapDrawable(context.getResources(), CacheFiles.getCachePath(context, "tutorial", "mobile.png")),
						     new BitmapDrawable(context.getResources(), CacheFiles.getCachePath(context, "tutorial", "layer4.png")),
						     new BitmapDrawable(context.getResources(), CacheFiles.getCachePath(context, "tutorial", "layer2.png")),
						     new BitmapDrawable(context.getResources(), CacheFiles.getCachePath(context, "tutorial", "layer1.png")));
				break;
			case 2:
				// The picker uses the adapter's CategoryBinder and its TutorialSkipListener, which
				// also serves as CategoryActions. That is how topic choices on this page reach the
				// tutorial callback.
				ret = new CategoryLayout(context, pagerAdapter.categoryBinder, pagerAdapter.callback); 
				break;
			case 3:
				ret = new ImageLayout(context, 0.4f, new BitmapDrawable(context.getResources(), CacheFiles.getCachePath(context, "tutorial", "v_mark.png")));
				break;
			default:
				// Any index outside 0 to 3 gets an empty placeholder view.
				ret = new View(context);
				break;
		}
		
		return ret;
	}

	@Override
	public void bindActionButton(TextView actionButton)
	{
		actionButton.setText("GET STARTED");
		actionButton.setTypeface(pagerAdapter.typefaces.getTypeface(1));
		// The adapter handles the click by calling onGetStartedClicked on its callback.
		actionButton.setOnClickListener(pagerAdapter);
		actionButton.setClickable(true);
	}

	@Override
	public void bindTexts(TextView titleTV, TextView subtitleTV, TextView footnoteTV) 
	{
		// All three lines use typeface index 2, whereas the action button uses index 1.
		titleTV.setTypeface(pagerAdapter.typefaces.getTypeface(2));
		subtitleTV.setTypeface(pagerAdapter.typefaces.getTypeface(2));
		footnoteTV.setTypeface(pagerAdapter.typefaces.getTypeface(2));
		
		titleTV.setText(title);
		subtitleTV.setText(body);
		footnoteTV.setText(footnote);
	}

	@Override
	public boolean isLastPage() 
	{
		// This ties to the adapter's page count of 4, whose last index is 3.
		return pageIndex == 3;
	}
}
