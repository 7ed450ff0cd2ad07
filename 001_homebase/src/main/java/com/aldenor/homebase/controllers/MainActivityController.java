package com.aldenor.homebase.controllers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.aldenor.homebase.EventHost;
import com.aldenor.homebase.EventTracker;
import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.categories.CategoryList;
import com.aldenor.homebase.config.ConfigCache;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.LockScreenHost;
import com.aldenor.homebase.ui.LockScreenPresenter;
import com.aldenor.homebase.utils.DeviceTypeUtils;
import com.aldenor.homebase.utils.LockScreenState;

public class MainActivityController extends ImmersiveController implements EventHost, LockScreenHost, Thread.UncaughtExceptionHandler {
	LockScreenPresenter mainView;
	CategoryList selectedCategories;
	boolean firstRun;
	BroadcastReceiver statusReceiver;
	
	@Override
	public View getContentRoot() {
		return mainView.getView();
	}
	
	private WindowManager.LayoutParams createOverlayParams() {
		int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		}

		return new WindowManager.LayoutParams(
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
			flags,
			PixelFormat.OPAQUE
		);
	}
	
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
	
		LockScreenIntent launchIntent = new LockScreenIntent(activity.getIntent());
		if (launchIntent.hasExit()) {
			activity.finish();
			return;
		}
		
		firstRun = launchIntent.hasFirstRun();
		
		Thread.setDefaultUncaughtExceptionHandler(this);

		selectedCategories = new CategoryList(Prefs.getInt(activity, "selectedCategories"));
		mainView = new LockScreenPresenter(activity, new EventTracker(this), this, selectedCategories, ConfigCache.getConfig(activity));
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (DeviceTypeUtils.useWindowOverlay(activity)) {
			activity.getWindowManager().addView(mainView.getView(), createOverlayParams());
		} else {
			activity.setContentView(mainView.getView());
		}
		statusReceiver = new StatusReceiver(this);
		activity.registerReceiver(statusReceiver, new IntentFilter(RssServiceStatusIntent.getUpdateAction()));
		mainView.start(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (statusReceiver != null) getActivity().unregisterReceiver(statusReceiver);
		if (mainView != null) {
			if (DeviceTypeUtils.useWindowOverlay(getActivity())) {
				getActivity().getWindowManager().removeViewImmediate(mainView.getView());
			}
			mainView.destroy(getActivity());
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (!LockScreenState.isActive(getActivity())) {
			getActivity().finish();
			getActivity().sendBroadcast(new Intent("com.aldenor.homebasesdk.action.COMMAND").putExtra("LOCK_SCREEN", true));
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LockScreenIntent launchIntent = new LockScreenIntent(intent);
		if (launchIntent.hasExit()) {
			getActivity().finish();
		} else {
			firstRun = false;
			mainView.resume(getActivity());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		if (!firstRun) {
			RssServiceController.startRssUpdate(getActivity(), selectedCategories.getSelectedIds());
		}
	}
	
	@Override
	public void onFeedbackRequested() {
		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse("mailto:feedback@support.example"));
		i.putExtra(Intent.EXTRA_SUBJECT, "Feedback on LockScreen v.3.07");
		getActivity().startActivity(Intent.createChooser(i, "Send feedback via:"));
    }



	@Override
	public void onItemSelected(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);

		try {
			getActivity().startActivity(intent);
		} catch (Exception e) {
			// no activity available to open the link
		}
	}
	
	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void onFinishRequested(boolean launchCamera) {
		getActivity().finish();
		if (launchCamera) {
			PackageManager pm = getActivity().getPackageManager();
			if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) return;
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (pm.queryIntentActivities(intent, 0).size() > 1) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);
			} else {
				ResolveInfo info = pm.resolveActivity(intent, 0);
				if (info == null) return;
				Intent cameraIntent = new Intent();
				cameraIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
				cameraIntent.setAction(Intent.ACTION_MAIN);
				cameraIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(cameraIntent);
			}
		}
	}

	@Override
	public void pauseFeed() {
		HomeBaseSdk.disable(getActivity());
		applyImmersiveMode();
	}

	@Override
	public void resumeFeed() {
		HomeBaseSdk.enable(getActivity());
		applyImmersiveMode();
	}

	@Override
	public void onCategoriesSelected(CategoryList categories) {
		Prefs.setInt(getActivity(), "selectedCategories", categories.getSelectionMask());
		RssServiceController.startRssUpdateSized(
			getActivity(),
			categories.getSelectedIds(),
			mainView.getView().getMeasuredWidth(),
			mainView.getView().getMeasuredHeight()
		);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		HomeBaseSdk.reportUncaughtError(getActivity(), ex);
	}
}
