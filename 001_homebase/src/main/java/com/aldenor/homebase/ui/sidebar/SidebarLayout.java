/*
 * Builds the drawer sidebar. It holds a scrolling column of title, subtitle, category list and
 * three menu items, plus two footer labels pinned to the bottom corners. A settings panel sits on
 * top and starts hidden. All text and category content comes from one SidebarViewBinder, and all
 * callbacks go to one SidebarListener, which the constructor also passes on as the category
 * actions and the switch listener. Clicks on the menu items and on the settings close button all
 * arrive in onClick, which slides the settings panel in, hides it, or forwards feed and support
 * clicks to the listener.
 */
package com.aldenor.homebase.ui.sidebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldenor.homebase.ui.category.CategoryActions;
import com.aldenor.homebase.ui.category.CategoryBinder;
import com.aldenor.homebase.ui.category.CategoryLayout;
import com.aldenor.homebase.ui.util.DensityUtils;
import android.support.v4.widget.DrawerLayout;

import java.lang.ref.WeakReference;

public class SidebarLayout extends RelativeLayout implements View.OnClickListener
{
	/**
	 * The listener is held weakly, so this field alone does not keep it reachable. onClick reads
	 * it through get() on each feed or support click.
	 */
	WeakReference<SidebarListener> listenerRef;
	
	TextView settingsButton;
	TextView feedButton;
	TextView supportButton;
	
	/**
	 * The panel is created and added last, so as the final child of this RelativeLayout it draws
	 * over the scroll view and the footer labels when visible.
	 */
	SettingsLayout settingsLayout;
	
	/**
	 * The binder also serves as CategoryBinder and SettingsViewBinder, and the listener as
	 * CategoryActions and SwitchListener.
	 */
	public SidebarLayout(Context context, SidebarViewBinder sidebarViewBinder, SidebarListener sidebarListener) 
	{
		super(context);
		
		listenerRef = new WeakReference<SidebarListener>(sidebarListener);
		
		setBackgroundColor(0xff273238);
		
		int w = DensityUtils.getScreenWidth(context);
		// The width is nine tenths of the screen width using integer division: a width of 1080
		// gives 1080 - 108 = 972 pixels. Gravity START makes DrawerLayout treat the view as the
		// start-side drawer.
		DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(w - w/10, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.START;
		setLayoutParams(lp);
	
		ScrollView scrollView = createScrollView(context);
		
		// The scroll view fills the sidebar except for the margins set in createScrollView. Its
		// bottom margin of 40 leaves room for the footer labels aligned to the parent bottom.
		addView(scrollView);
		
		// A ScrollView holds a single child, so all the scrolling content goes into this vertical
		// column.
		LinearLayout l = createContentColumn(context);
		scrollView.addView(l);
		
		TextView titleTV = createTitleView(context);
		TextView subtitleTV = createSubtitleView(context);
		
		// Texts are bound before the views are added, and each bind call receives views that
		// already have their styling.
		sidebarViewBinder.bindTitles(titleTV, subtitleTV);
		
		l.addView(titleTV);
		l.addView(subtitleTV);
		
		CategoryLayout cl = createCategoryLayout(context, sidebarViewBinder, sidebarListener);
		l.addView(cl);
		
		// The settings item gets a larger top padding (32 versus 16), which separates the menu
		// from the category list above it.
		settingsButton = createMenuItem(context, DensityUtils.dpToPx(getContext(), 32f));
		feedButton = createMenuItem(context, DensityUtils.dpToPx(getContext(), 16f));
		supportButton = createMenuItem(context, DensityUtils.dpToPx(getContext(), 16f));
		
		// The binder fills in the menu texts; click handling is already attached by
		// createMenuItem.
		sidebarViewBinder.bindMenuItems(settingsButton, feedButton, supportButton);
		
		l.addView(settingsButton);
		l.addView(feedButton);
		l.addView(supportButton);
		
		TextView bottomLeftTV = createBottomLeftLabel(context);
		TextView bottomRightTV = createBottomRightLabel(context);
		
		sidebarViewBinder.bindFooters(bottomLeftTV, bottomRightTV);
		
		addView(bottomLeftTV);
		addView(bottomRightTV);
		
		settingsLayout = createSettingsLayout(context, sidebarViewBinder, sidebarListener);
		addView(settingsLayout);
		
		// The close button shares this class's onClick with the menu items, which tells them apart
		// by identity.
		settingsLayout.getCloseButton().setOnClickListener(this);
	}
	
	private ScrollView createScrollView(Context context)
	{
		ScrollView ret = new ScrollView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.setMargins(DensityUtils.dpToPx(context, 16f), DensityUtils.dpToPx(context, 32f), DensityUtils.dpToPx(context, 16f), DensityUtils.dpToPx(context, 40f));
		ret.setLayoutParams(lp);
		return ret;
	}
	
	private TextView createMenuItem(Context context, int topPadding)
	{
		TextView ret = new TextView(context);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		ret.setTextColor(0xffffffff);
		ret.setPadding(0, topPadding, 0, DensityUtils.dpToPx(getContext(), 8f));
		// Registering this listener is what routes the three menu items into onClick.
		ret.setClickable(true);
		ret.setOnClickListener(this);
		return ret;
	}
	
	private CategoryLayout createCategoryLayout(Context context, CategoryBinder categoryBinder, CategoryActions categoryActions) 
	{
		CategoryLayout ret = new CategoryLayout(context, categoryBinder, categoryActions);
		ret.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return ret;
	}
	
	private SettingsLayout createSettingsLayout(Context context, SettingsViewBinder settingsViewBinder, SwitchListener switchListener)
	{
		SettingsLayout ret = new SettingsLayout(context, settingsViewBinder, switchListener);
		ret.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); 
		// The panel starts hidden; a click on the settings item makes it visible.
		ret.setVisibility(GONE);
		return ret;
	}
	
	private LinearLayout createContentColumn(Context context)
	{
		LinearLayout ret = new LinearLayout(context);
		ret.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ret.setOrientation(LinearLayout.VERTICAL);
		return ret;
	}
	
	private TextView createTitleView(Context context) 
	{
		TextView ret = new TextView(context);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
		ret.setTextColor(0xffffffff);
		ret.setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 8f));
		return ret;
	}
	
	private TextView createSubtitleView(Context context) 
	{
		TextView ret = new TextView(context);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		ret.setTextColor(0xffffffff);
		ret.setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 24f));
		return ret;
	}

	private TextView createBottomLeftLabel(Context context) 
	{
		TextView ret = new TextView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ret.setLayoutParams(lp);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		ret.setTextColor(0xffffffff);
		ret.setPadding(DensityUtils.dpToPx(context, 16f), 0, 0, DensityUtils.dpToPx(context, 12f));
		return ret;
	}
	
	private TextView createBottomRightLabel(Context context) 
	{
		TextView ret = new TextView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ret.setLayoutParams(lp);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		ret.setTextColor(0xffffffff);
		ret.setPadding(0, 0, DensityUtils.dpToPx(context, 16f), DensityUtils.dpToPx(context, 12f));
		return ret;
	}

	/**
	 * Hides the settings panel at once, with no animation, just like a click on its close button.
	 */
	public void hideSettings() 
	{
		settingsLayout.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) 
	{
		// Views are compared by reference, so only the exact instances created in the constructor
		// match.
		if(v == settingsButton)
		{
			settingsLayout.setVisibility(VISIBLE);
			
			// The panel starts one full sidebar width to the left and moves to its own position
			// over 400 ms at constant speed. With the 972-pixel example the start offset is -972.
			TranslateAnimation slide = new TranslateAnimation(-getMeasuredWidth(), 0, 0, 0);
			slide.setInterpolator(new LinearInterpolator());
			slide.setDuration(400);
			settingsLayout.startAnimation(slide);
		}
		else if(v == feedButton)
		{
			// Feed and support clicks are the only events this method forwards to the listener.
			listenerRef.get().onFeedClicked();
		}
		else if(v == supportButton)
		{
			listenerRef.get().onSupportClicked();
		}
		else if(v == settingsLayout.getCloseButton())
		{
			// Closing has no animation, unlike opening.
			settingsLayout.setVisibility(GONE);
		}
	}
}
