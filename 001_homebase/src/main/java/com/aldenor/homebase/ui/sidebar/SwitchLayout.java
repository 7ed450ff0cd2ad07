/*
 * Lays out one settings row with a text label on the left and an on/off control on the right. The
 * control is a themed Switch on Ice Cream Sandwich and later, and a ToggleButton otherwise. Either
 * way, its check changes are forwarded to the SwitchListener together with the view's context.
 * Each time the row attaches to a window, the control is set to the inverse of
 * HomeBaseSdk.isEnabled.
 */
package com.aldenor.homebase.ui.sidebar;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aldenor.homebase.HomeBaseSdk;

public class SwitchLayout extends RelativeLayout implements CompoundButton.OnCheckedChangeListener
{	
	private final SwitchListener switchListener;
	TextView label;
	CompoundButton toggle;
	
	public SwitchLayout(Context context, SwitchListener switchListener) 
	{
		super(context);
		
		this.switchListener = switchListener;
		
		label = createLabel(context);
		addView(label);
		
		toggle = createToggle(context);
		addView(toggle);
	}
	
	private TextView createLabel(Context context)
	{
		TextView ret = new TextView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		ret.setLayoutParams(lp);
		ret.setTextColor(0xffffffff);
		
		return ret;
	}
	
	private CompoundButton createToggle(Context context)
	{
		CompoundButton ret;
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH )
		{
			// Wrapping the context in the device default theme gives the Switch that theme's look,
			// whatever the host's theme is.
			ret = new Switch(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
		}
		else
		{
			ret = new ToggleButton(context);
		}
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		ret.setLayoutParams(lp);
		ret.setOnCheckedChangeListener(this);
		
		return ret;
	}

	public TextView getTextView() 
	{
		return label;
	}

	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		// Checked means the SDK reports not enabled. When this value differs from the current
		// state, setChecked notifies the listener installed in createToggle, so attaching can
		// itself trigger an onSwitchChanged call.
		toggle.setChecked( !HomeBaseSdk.isEnabled( getContext() ) );
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Passes the raw checked state. Given the mapping set on attach, true corresponds to the
		// SDK being reported off.
		switchListener.onSwitchChanged(getContext(), isChecked);
	}
}
