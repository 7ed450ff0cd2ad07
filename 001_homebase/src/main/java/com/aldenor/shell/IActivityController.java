package com.aldenor.shell;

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
import android.view.View;
import android.view.WindowManager;

/**
 * What a shell activity hands on to the controller that does its work.
 */
public interface IActivityController {
	View getContentRoot();
	boolean isStartedForResult();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onAttachedToWindow();
	void onBackPressed();
	void onConfigurationChanged(Configuration newConfig);
	void onContentChanged();
	void onCreate(Activity activity, Bundle savedInstanceState);
	CharSequence onCreateDescription();
	boolean onCreateOptionsMenu(Menu menu);
	boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas);
	void onDestroy();
	void onDetachedFromWindow();
	boolean onKeyDown(int keyCode, KeyEvent event);
	boolean onKeyLongPress(int keyCode, KeyEvent event);
	boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);
	boolean onKeyUp(int keyCode, KeyEvent event);
	void onLowMemory();
	void onNewIntent(Intent intent);
	boolean onOptionsItemSelected(MenuItem item);
	void onPause();
	void onPostCreate(Bundle savedInstanceState);
	void onPostResume();
	void onRestart();
	void onRestoreInstanceState(Bundle savedInstanceState);
	void onResume();
	void onStart();
	void onStop();
	boolean onTouchEvent(MotionEvent event);
	boolean onTrackballEvent(MotionEvent event);
	void onUserInteraction();
	void onUserLeaveHint();
	void onWindowAttributesChanged(WindowManager.LayoutParams params);
	void onWindowFocusChanged(boolean hasFocus);
	void setStartedForResult(boolean isStartedForResult);
	void startActivityForResult(Intent intent, int requestCode);
}
