/*
 * Splits the page into two rows around the anchor view from AbstractPageLayout: the top row fills
 * the space above it, the bottom row the space below, and a 1dp white divider sits at the centre.
 * Each row holds a darkened center-cropped image with a centred ArticleTitleLayout, three lines on
 * top and two below, and the binder fills both pairs in one call. applyParallax scrolls both
 * images by the same offset.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldenor.homebase.ui.ParallaxPage;
import com.aldenor.homebase.ui.util.DensityUtils;

public class DoubleStoryLayout extends AbstractPageLayout implements
		ParallaxPage {

	private ImageView topImage;
	private ImageView bottomImage;

	public DoubleStoryLayout(Context context,
			DoubleArticleBinder articleBinder, LoadListener listener) {
		super(context);

		RelativeLayout topLayout = createRow(context,
				RelativeLayout.ABOVE, 	getAnchorView(context));	addView(topLayout);
		RelativeLayout bottomLayout = createRow(context,
				RelativeLayout.BELOW, 	getAnchorView(context));	addView(bottomLayout);
		// Added after both rows so it is drawn over them.
		View divider = createDivider(context);			addView(divider);

		topImage = createImage(context);				topLayout.addView(topImage);
		bottomImage = createImage(context);				bottomLayout.addView(bottomImage);

		ArticleTitleLayout topTitleLayout = createTitleLayout(context, 3, listener);
		topLayout.addView(topTitleLayout);

		ArticleTitleLayout bottomTitleLayout = createTitleLayout(context, 2, listener);
		// The padded block is centred as a whole, so 32dp of bottom padding lifts the bottom
		// title's text 16dp above the row's centre.
		bottomTitleLayout.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 32));
		bottomLayout.addView(bottomTitleLayout);

		articleBinder.bindPair(topImage, bottomImage, topTitleLayout, bottomTitleLayout);
	}

	private RelativeLayout createRow(Context context, int relativeType,
			View anchor) {
		RelativeLayout row = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// MATCH_PARENT height plus ABOVE or BELOW makes the row run from the anchor to the top or
		// bottom edge.
		layoutParams.addRule(relativeType, anchor.getId());
		row.setLayoutParams(layoutParams);
		return row;
	}

	private ArticleTitleLayout createTitleLayout(Context context,
			int maxLines, LoadListener listener) {
		ArticleTitleLayout articleTitleLayout = new ArticleTitleLayout(context, maxLines, listener);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		articleTitleLayout.setLayoutParams(layoutParams);
		return articleTitleLayout;
	}

	private ImageView createImage(Context context) {
		ImageView image = new ImageView(context);
		image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// setColorFilter(int) uses SRC_ATOP, so alpha 150 lays black over about 59% (150/255) of
		// each pixel's colour.
		image.setColorFilter(Color.argb(150, 0, 0, 0));
		return image;
	}

	private View createDivider(Context context) {
		View divider = new View(context);
		divider.setBackgroundColor(Color.WHITE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(context, 1));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		divider.setLayoutParams(params);
		return divider;
	}

	@Override
	public void applyParallax(float progress) {
		// Same integer-halved offset as the single-story page: width 720 and progress 0.25 give
		// 360 * 0.25 = 90 px for both images.
		int finalX = (int) (getWidth() / 2 * progress);
		topImage.scrollTo(finalX, 0);
		bottomImage.scrollTo(finalX, 0);
	}

}
