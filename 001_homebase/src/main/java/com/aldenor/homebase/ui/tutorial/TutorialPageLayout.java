/*
 * Lays out one tutorial page from a TutorialPage. At the top is a container two thirds of the
 * screen high holding the page's content, with a centered text block below it. On the last page,
 * an action button sits below the text. Positions rely on RelativeLayout BELOW rules, so the views
 * those rules point at are given ids first. Parallax offsets passed to the page are forwarded to
 * the content when it implements ParallaxPage and are dropped otherwise.
 */
package com.aldenor.homebase.ui.tutorial;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenor.homebase.ui.ParallaxPage;
import com.aldenor.homebase.ui.pager.AbstractPageLayout;
import com.aldenor.homebase.ui.util.DensityUtils;

public class TutorialPageLayout extends AbstractPageLayout implements ParallaxPage
{
	protected int padding;
	protected RelativeLayout contentContainer; 
	protected ParallaxPage contentListener;
	
	public TutorialPageLayout(Context context, TutorialPage tutorialPage) 
	{
		super(context);

		setBackgroundColor(0xff273238);
		// This is a shared inset: container padding on all sides, text padding on the sides, and
		// the base for the action button margins.
		padding = DensityUtils.dpToPx(context, 40f);
		
		contentContainer = createContainer(context);
		addView(contentContainer);
		
		View content = tutorialPage.createContent(context);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		clp.addRule(RelativeLayout.CENTER_IN_PARENT);
		content.setLayoutParams(clp);
		// The content fills the container inside its padding and is centered in it.
		contentContainer.addView(content);
		
		// The content is kept only when it implements ParallaxPage. Otherwise the field stays null
		// and applyParallax does nothing.
		if(content instanceof ParallaxPage)
			contentListener = (ParallaxPage)content;
	
		// on the last page the text is placed below the anchor view instead of the content container
		View aboveTutorialText = contentContainer;
		if(tutorialPage.isLastPage())
			aboveTutorialText = getAnchorView(context);
		
		// The page object doubles as the TutorialTextBinder for the text block.
		TutorialTextLayout tutorialText = createTextLayout(context, tutorialPage, aboveTutorialText);
		addView(tutorialText);
		
		if(tutorialPage.isLastPage())
		{
			// The text layout already has an id from createTextLayout, which the BELOW rule in
			// createActionButton needs.
			TextView actionButton = createActionButton(context, tutorialText);
			tutorialPage.bindActionButton(actionButton);
			addView(actionButton);
		}
	}
	
	private TextView createActionButton(Context context, View belowView)
	{
		TextView ret = new TextView(context);
		ret.setBackgroundColor(0xff2db4b2);
		ret.setTextColor(0xffffffff);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Side margins of twice the padding make the button narrower than the text block, with one
		// padding of space above it.
		lp.setMargins(2*padding, padding, 2*padding, 0);
		lp.addRule(RelativeLayout.BELOW, belowView.getId());
		ret.setLayoutParams(lp);
		ret.setGravity(Gravity.CENTER_HORIZONTAL);
		int p = DensityUtils.dpToPx(context, 8f);
		ret.setPadding(0, p, 0, p);
		
		return ret;
	}
	
	private TutorialTextLayout createTextLayout(Context context, TutorialTextBinder textBinder, View belowView)
	{
		TutorialTextLayout ret = new TutorialTextLayout(context, textBinder);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, belowView.getId());
		ret.setLayoutParams(lp);
		ret.setPadding(padding, 0, padding, 0);
		// This id lets the action button be placed below the text block.
		ret.setId(getUniqueId());
		return ret;
	}
	
	private RelativeLayout createContainer(Context context)
	{
		RelativeLayout ret = new RelativeLayout(context);
		// Integer arithmetic divides before multiplying: a 1921-pixel screen gives 1921/3 = 640,
		// then 1280.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(context)/3*2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ret.setLayoutParams(lp);
		// The id lets the text layout's BELOW rule point at this container on every page except
		// the last.
		ret.setId(getUniqueId());
		ret.setPadding(padding, padding, padding, padding);
		return ret;
	}

	@Override
	public void applyParallax(float percent) 
	{
		if(contentListener != null)
			contentListener.applyParallax(percent);
	}
}
