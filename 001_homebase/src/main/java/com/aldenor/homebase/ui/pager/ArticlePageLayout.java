/*
 * Builds an article page as a RelativeLayout: a full-size center-cropped image, a 120dp centred
 * anchor spacer, a zero-size spacer placed just below that anchor, and an ArticleTitleLayout above
 * the zero-size spacer, so the title block ends at the anchor's bottom edge. The binder fills the
 * image and title once all are added, and applyParallax scrolls the image sideways as the page
 * moves.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldenor.homebase.ui.ParallaxPage;
import com.aldenor.homebase.ui.util.DensityUtils;

public class ArticlePageLayout extends AbstractPageLayout implements ParallaxPage {

	private View spacer;
	private ArticleTitleLayout titleLayout;
	private ImageView image;

	/**
	 * Per-instance id counter; in the two-argument constructor getAnchorView runs first, so the
	 * anchor gets 0x1000 and the spacer below it 0x1001.
	 */
	private int nextViewId = 0x00001000;

	/**
	 * Builds no children and leaves image and titleLayout unset.
	 */
	public ArticlePageLayout(Context context) {
		super(context);
	}

	public ArticlePageLayout(Context context, ArticleBinder binder,
			LoadListener loadListener) {
		super(context);

		View subSpacer = createSpacerBelow(context, getAnchorView(context));		addView(subSpacer);
		image = createImage(context);									addView(image);

		titleLayout = new ArticleTitleLayout(context, 3, loadListener);
		LayoutParams titleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ABOVE, subSpacer.getId());
		titleLayout.setLayoutParams(titleParams);
		addView(titleLayout);

		binder.bind(image, titleLayout);
	}

	private View createSpacerBelow(Context context, View view) {
		View spacer = new View(context);
		LayoutParams layoutParams = new LayoutParams(0, 0);
		layoutParams.addRule(RelativeLayout.BELOW, view.getId());
		spacer.setLayoutParams(layoutParams);
		spacer.setId(this.nextViewId++);
		return spacer;
	}

	private ImageView createImage(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	private View createSpacer(Context context) {
		View spacer = new View(context);
		LayoutParams layoutParams = new LayoutParams(0,
				DensityUtils.dpToPx(context, 120));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		spacer.setLayoutParams(layoutParams);
		spacer.setId(this.nextViewId++);
		return spacer;
	}

	/**
	 * Creates and adds the anchor on the first call only, so later callers, subclasses included,
	 * get the same view and id.
	 */
	@Override
	protected View getAnchorView(Context context) {
		if (spacer == null) {
			spacer = createSpacer(context);
			addView(spacer);
		}
		return spacer;
	}

	/**
	 * Halves the width in integers before scaling: width 1081 and progress 0.5 give 540 * 0.5 =
	 * 270 px.
	 */
	@Override
	public void applyParallax(float progress) {
		int finalXPosition = (int) (getWidth() / 2 * progress);
		image.scrollTo(finalXPosition, 0);
	}

}
