/*
 * Extends the article page with a clock placed 80dp above the shared anchor spacer and a SliceView
 * thumbnail pinned to the bottom-right corner. The same PageLoadListener serves the parent as its
 * LoadListener and is held here weakly for thumbnail clicks, which call onComplete. Parallax keeps
 * the parent's image scroll and also scales the thumbnail.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.animation.view.ViewProperties;
import com.aldenor.homebase.ui.ParallaxPage;
import com.aldenor.homebase.ui.clock.ClockLayout;
import com.aldenor.homebase.ui.util.DensityUtils;

import java.lang.ref.WeakReference;

public class HomePageLayout extends ArticlePageLayout implements
		View.OnClickListener, ParallaxPage {

	private WeakReference<PageLoadListener> listener;

	private ImageView sliceView;

	public HomePageLayout(Context context, ThumbnailArticleBinder binder,
			PageLoadListener pageLoadListener) {
		super(context, binder, pageLoadListener);

		listener = new WeakReference<PageLoadListener>(pageLoadListener);

		View clock = createClockLayout(context);	addView(clock);
		sliceView = createImage(context);
		sliceView.setOnClickListener(this);		addView(sliceView);

		binder.bindThumbnail(sliceView);
	}

	/**
	 * Private, so it does not replace ArticlePageLayout's own createImage; the parent still builds
	 * its full-size image.
	 */
	private ImageView createImage(Context context) {
		ImageView imageView = new SliceView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageView.setLayoutParams(layoutParams);
		return imageView;
	}

	private ClockLayout createClockLayout(Context context) {
		ClockLayout clockLayout = new ClockLayout(context);
		LayoutParams clockParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		clockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		clockParams.setMargins(0, 0, 0, DensityUtils.dpToPx(context, 80));
		// getAnchorView returns the spacer the parent already created, so the clock lines up with
		// the title anchor instead of adding a second spacer.
		clockParams.addRule(RelativeLayout.ABOVE, getAnchorView(context).getId());
		clockLayout.setLayoutParams(clockParams);
		return clockLayout;
	}

	@Override
	public void applyParallax(float progress) {
		super.applyParallax(progress);
		// Scale grows linearly from 1: progress 0.5 gives 3x, progress 1 gives 5x.
		ViewProperties.setScale(sliceView, 1 + 4 * progress);
	}

	@Override
	public void onClick(View v) {
		listener.get().onComplete();
	}

}
