package com.aldenor.homebase.controllers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.aldenor.homebase.utils.DeviceTypeUtils;

public abstract class ImmersiveController extends DefaultActivityController {
	private Handler handler;
	private Runnable immersiveTask = new ImmersiveTask(this);
	boolean paused;
	
	private int getStatusBarHeight() {
		int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return getActivity().getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
	
	private void hideSoftKeyboard() {
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		View view = getActivity().getCurrentFocus();
		if (view != null) {  
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void applyImmersiveMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && getContentRoot() != null && !DeviceTypeUtils.useWindowOverlay(getActivity())) {
			int newUiOptions = getActivity().getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				// keep the content below the status bar
				getContentRoot().setPadding(0, getStatusBarHeight(), 0, 0);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			getActivity().getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
		}
	}
	
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
		activity.setTheme(android.R.style.Theme_Holo_NoActionBar);
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		handler = new Handler();
	}
	
	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		applyImmersiveMode();
		hideSoftKeyboard();
		handler.postDelayed(immersiveTask, 1000);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		handler.removeCallbacks(immersiveTask);
	}
	
}
