package com.aldenor.homebase.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.aldenor.shell.IActivityController;

import java.lang.ref.WeakReference;

public abstract class DefaultActivityController implements IActivityController {
	private WeakReference<Activity> activityRef;

	@Override
	public boolean isStartedForResult() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onAttachedToWindow() {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onContentChanged() {	
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public CharSequence onCreateDescription() {
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
		return false;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onDetachedFromWindow() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public void onNewIntent(Intent intent) {	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onPostResume() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onUserInteraction() {
	}

	@Override
	public void onUserLeaveHint() {
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public void setStartedForResult(boolean isStartedForResult) {
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {	
	}

	protected Activity getActivity() {
		return activityRef.get();
	}
}
