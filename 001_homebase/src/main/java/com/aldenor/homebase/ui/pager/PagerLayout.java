/*
 * Stacks a full-size content view under overlay controls: a top-left icon, an error icon and a
 * spinner sharing the slot to its right, a message text after the spinner, a bottom-centred
 * SwipeUpLayout and a bottom-left icon, with drawables from the DrawableProvider. Clicks on the
 * top icon and every touch-down are forwarded to a weakly held PageLifecycle. setError and
 * setProgressBarVisibility toggle the spinner and error icon as a pair, while text and icon
 * updates are posted to the view's queue as runnables.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenor.homebase.ui.drawable.SpinnerDrawable;
import com.aldenor.homebase.ui.unlocker.SwipeUpHost;
import com.aldenor.homebase.ui.unlocker.SwipeUpLayout;
import com.aldenor.homebase.ui.util.DensityUtils;

import java.lang.ref.WeakReference;

public class PagerLayout extends RelativeLayout implements View.OnClickListener {

	private ImageView bottomIcon;
	private ImageView errorIcon;
	private ProgressBar progressBar;
	TextView messageView;
	
	/**
	 * Held weakly; onClick and onInterceptTouchEvent call get() directly, so the owner must keep
	 * the PageLifecycle referenced.
	 */
	private WeakReference<PageLifecycle> listener;

	public PagerLayout(Context context, View content, DrawableProvider drawableProvider,
			PageLifecycle listener) {
		super(context);

		this.listener = new WeakReference<PageLifecycle>(listener);

		content.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Added first so every later child draws above the content.
		addView(content);

		ImageView topIcon = createTopIcon(context);
		topIcon.setImageDrawable(drawableProvider.getIconDrawable(context));
		topIcon.setOnClickListener(this);
		addView(topIcon);
		
		errorIcon = createErrorIcon(context);
		errorIcon.setImageDrawable(drawableProvider.getOverlayDrawable(context));
		errorIcon.setVisibility(View.GONE);
		addView(errorIcon);

		progressBar = new ProgressBar(context);
		LayoutParams pbParams = new LayoutParams(
				DensityUtils.dpToPx(context, 16), DensityUtils.dpToPx(context, 40));
		pbParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 0x1005 is the top icon's id, so the spinner sits just right of it, in the same slot as
		// the error icon.
		pbParams.addRule(RelativeLayout.RIGHT_OF, 0x00001005);
		progressBar.setLayoutParams(pbParams);
		// The message text anchors RIGHT_OF this id.
		progressBar.setId(0x00001006);
		progressBar.setIndeterminateDrawable(new SpinnerDrawable());
		progressBar.setVisibility(View.GONE);
		addView(progressBar);

		messageView = createMessageView(context);
		addView(messageView);
		
		// The provider is passed where a SwipeUpHost is expected, so its type is also a
		// SwipeUpHost.
		SwipeUpLayout swipeUp = createSwipeUp(context, drawableProvider);
		addView(swipeUp);

		bottomIcon = createBottomIcon(context);
		bottomIcon.setImageDrawable(drawableProvider.getCameraDrawable(context));
		addView(bottomIcon);
	}

	private ImageView createTopIcon(Context context) {
		ImageView topIcon = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(
				DensityUtils.dpToPx(context, 40), DensityUtils.dpToPx(context, 40));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topIcon.setPadding(
				DensityUtils.dpToPx(context, 8),
				DensityUtils.dpToPx(context, 8),
				DensityUtils.dpToPx(context, 8),
				DensityUtils.dpToPx(context, 8));
		topIcon.setLayoutParams(layoutParams);
		topIcon.setId(0x00001005);
		return topIcon;
	}

	private SwipeUpLayout createSwipeUp(Context context, SwipeUpHost host) {
		SwipeUpLayout swipeUp = new SwipeUpLayout(context, host);
		LayoutParams swipeUpParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		swipeUpParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		swipeUpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		swipeUp.setLayoutParams(swipeUpParams);
		return swipeUp;
	}

	/**
	 * Compares against the icon's edges in this layout's coordinates, which match the event's x
	 * and y because the icon is a direct child; edges count as inside.
	 */
	private boolean isInsideBottomIcon(float x, float y) {
		return bottomIcon.getLeft() <= x && bottomIcon.getRight() >= x
				&& bottomIcon.getTop() <= y && bottomIcon.getBottom() >= y;
	}

	private ImageView createErrorIcon(Context context) {
		ImageView errorIcon = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(
				DensityUtils.dpToPx(context, 40), DensityUtils.dpToPx(context, 40));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, 0x00001005);
		errorIcon.setLayoutParams(layoutParams);
		return errorIcon;
	}

	private TextView createMessageView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		LayoutParams textParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textParams.addRule(RelativeLayout.RIGHT_OF, 0x00001006);
		textView.setLayoutParams(textParams);
		textView.setPadding(
				DensityUtils.dpToPx(context, 8),
				DensityUtils.dpToPx(context, 8),
				DensityUtils.dpToPx(context, 8),
				DensityUtils.dpToPx(context, 8));
		return textView;
	}

	private ImageView createBottomIcon(Context context) {
		ImageView bottomIcon = new ImageView(context);
		LayoutParams params = new LayoutParams(
				DensityUtils.dpToPx(context, 80), DensityUtils.dpToPx(context, 80));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Padding of 8, 40, 40 and 8dp in an 80dp box leaves a 32dp square for the drawable in the
		// lower-left corner.
		bottomIcon.setPadding(
				DensityUtils.dpToPx(context, 8),
				DensityUtils.dpToPx(context, 40),
				DensityUtils.dpToPx(context, 40),
				DensityUtils.dpToPx(context, 8));
		bottomIcon.setLayoutParams(params);
		return bottomIcon;
	}

	/**
	 * Only the top icon registers this listener, so every click here comes from that icon.
	 */
	@Override
	public void onClick(View v) {
		listener.get().onPageShow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Runs on each touch-down before any child sees it: inside the bottom icon reports
		// onPageHide, anywhere else onPageDestroy; returning super's result leaves interception to
		// RelativeLayout.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (isInsideBottomIcon(ev.getX(), ev.getY())) {
				listener.get().onPageHide();
			} else {
				listener.get().onPageDestroy();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Swaps the spinner for the error icon; setProgressBarVisibility hides the error icon again.
	 */
	public void setError() {
		progressBar.setVisibility(View.GONE);
		errorIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts a TitleRunnable with the icon and url to this view's queue, so the update runs later
	 * on the UI thread.
	 */
	public void setIconAndText(Drawable icon, String url, boolean hideBottomIcon) {
		post(new TitleRunnable(this, icon, url));
	}

	public void setProgressBarVisibility(boolean visible) {
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		errorIcon.setVisibility(View.GONE);
	}

	/**
	 * Also deferred through post, so it runs after any TitleRunnable posted earlier.
	 */
	public void setTextVisibility(boolean visible) {
		post(new VisibilityRunnable(this, visible));
	}

}
