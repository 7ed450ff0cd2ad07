/*
 * Builds the settings panel that SidebarLayout stacks over its content. The panel is a vertical
 * column holding a close button, a title, a subtitle, a footer text, a divider, a switch row and a
 * second divider, in that order. The constructor creates each view with fixed styling. It then
 * hands the three text views, the switch row's label and the close button to the
 * SettingsViewBinder, which supplies their content. Click handling for the close button is left to
 * whoever calls getCloseButton.
 */
package com.aldenor.homebase.ui.sidebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldenor.homebase.ui.util.DensityUtils;

public class SettingsLayout extends LinearLayout
{
	private int padding;
	private ImageView closeButton;
	
	public SettingsLayout(Context context, SettingsViewBinder settingsViewBinder, SwitchListener switchListener) 
	{
		super(context);
		
		// This is set before any helper runs because createSwitchRow, createTitleView and
		// createSubtitleView read the field for their side padding.
		padding = DensityUtils.dpToPx(getContext(), 16f);
		setOrientation(VERTICAL);
		setBackgroundColor(0xff273238);
		
		closeButton = createCloseButton(context);
		TextView titleTV = createTitleView(context);
		TextView subtitleTV = createSubtitleView(context);
		// The footer reuses the subtitle styling, so it differs from the subtitle only in what the
		// binder puts into it.
		TextView footerTV = createSubtitleView(context);
		addView(closeButton);
		addView(titleTV);
		addView(subtitleTV);
		addView(footerTV);
		addView(createDivider(context));
		
		SwitchLayout swl = createSwitchRow(context, switchListener);
		addView(swl); 
		addView(createDivider(context));
		
		// Binding runs after every view is added. The close button reaches the binder with no
		// image or click listener of its own.
		settingsViewBinder.bindSettingsViews(titleTV, subtitleTV, footerTV, swl.getTextView(), closeButton);
	}
	
	private ImageView createCloseButton(Context context)
	{
		ImageView ret = new ImageView(context);
		// This is a fixed square of the dpToPx value for 40, pushed to the right edge of the
		// column by its gravity. The padding of 8 insets the image inside it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 40f), DensityUtils.dpToPx(context, 40f));
		lp.gravity = Gravity.RIGHT;
		ret.setLayoutParams(lp);
		int p = DensityUtils.dpToPx(context, 8f);
		ret.setPadding(p, p, p, p);
		ret.setClickable(true);
		
		return ret;
	}
	
	private SwitchLayout createSwitchRow(Context context, SwitchListener switchListener)
	{
		SwitchLayout ret = new SwitchLayout(context, switchListener);
		ret.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The row gets the same vertical padding (dpToPx of 24) above and below that the text
		// views leave below themselves.
		ret.setPadding(padding, DensityUtils.dpToPx(getContext(), 24f), padding, DensityUtils.dpToPx(getContext(), 24f));
		
		return ret;
	}
	
	private TextView createTitleView(Context context) 
	{
		TextView ret = new TextView(context);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
		ret.setTextColor(0xffffffff);
		ret.setPadding(padding, 0, padding, DensityUtils.dpToPx(getContext(), 24f));
		return ret;
	}
	
	private TextView createSubtitleView(Context context) 
	{
		TextView ret = new TextView(context);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		ret.setTextColor(0xffffffff);
		ret.setPadding(padding, 0, padding, DensityUtils.dpToPx(getContext(), 24f));
		return ret;
	}
	
	private View createDivider(Context context)
	{
		View ret = new View(context);
		ret.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 1f)));
		ret.setBackgroundColor(0xff0d9492);
		return ret;
	}

	public View getCloseButton() 
	{
		return closeButton;
	}
}
