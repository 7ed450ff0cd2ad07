/*
 * Hosts the four-page tutorial: a full-size pager, a page indicator along the bottom and a skip
 * button in the top-right corner. One TutorialButtonBinder supplies typefaces and category binding
 * to the pager adapter and also styles the skip button. The TutorialListener receives skip,
 * get-started and category callbacks. Page changes arrive through the indicator, and the skip
 * button hides on the last page.
 */
package com.aldenor.homebase.ui.tutorial;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenor.homebase.ui.AdvancedViewPager;
import com.aldenor.homebase.ui.util.DensityUtils;
import android.support.v4.view.ViewPager;

public class TutorialLayout extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener
{
	private final TutorialListener listener;
	private final ViewPager pager;
	private final TutorialPagerAdapter adapter;
	private final TextView skipButton;

	public TutorialLayout(Context context, TutorialButtonBinder buttonBinder, TutorialListener listener)
	{
		super(context);
		this.listener = listener;

		pager = createPager(context);
		// The binder fills two adapter roles, typeface source and CategoryBinder, while the
		// listener goes in as the adapter's TutorialSkipListener.
		adapter = new TutorialPagerAdapter(buttonBinder, buttonBinder, listener);
		pager.setAdapter(adapter);
		addView(pager);

		CirclePageIndicator pageIndicator = createIndicator(context);
		pageIndicator.setViewPager(pager);
		// The listener is set on the indicator rather than directly on the pager, so
		// onPageSelected depends on the indicator passing page changes along.
		pageIndicator.setOnPageChangeListener(this);
		addView(pageIndicator);

		skipButton = createSkipButton(context);
		addView(skipButton);
		buttonBinder.bindSkipButton(skipButton);
	}
	
	private ViewPager createPager(Context context)
	{
		ViewPager ret = new AdvancedViewPager(context);
		ret.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		return ret;
	}
	
	private CirclePageIndicator createIndicator(Context context)
	{
		CirclePageIndicator ret = new CirclePageIndicator(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 40f));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ret.setLayoutParams(lp);
		ret.setPadding(0, DensityUtils.dpToPx(context, 1f), 0, 0);
		return ret;
	}
	
	private TextView createSkipButton(Context context)
	{
		TextView ret = new TextView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ret.setLayoutParams(lp);
		int p8 = DensityUtils.dpToPx(context, 8f);
		ret.setPadding(p8, p8, p8, p8);
		ret.setClickable(true);
		ret.setOnClickListener(this);
		return ret;
	}

	@Override
	public void onPageScrollStateChanged(int state){}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}

	@Override
	public void onPageSelected(int index)
	{
		// With getCount() returning 4, the last index is 3, so only page 3 hides the button. The
		// button starts out visible because nothing hides it at construction.
		if(index >= adapter.getCount()-1)
			skipButton.setVisibility(View.GONE);
		else
			skipButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) 
	{
		// Only the skip button registers this listener. Each click therefore scrolls with
		// animation to the last page and then reports the skip.
		pager.setCurrentItem(adapter.getCount()-1, true);
		listener.onSkipClicked();
	}
}
