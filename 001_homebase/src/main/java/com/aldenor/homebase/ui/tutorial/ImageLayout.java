package com.aldenor.homebase.ui.tutorial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldenor.homebase.ui.ParallaxPage;

/**
 * Stacks its layers, first at the back, each fitted to the layout and shrunk by scale. On a swipe
 * the back layer stays with the page and each later layer lags further behind it.
 */
public class ImageLayout extends RelativeLayout implements ParallaxPage {
	public ImageLayout(Context context, float scale, Drawable... layers) {
		super(context);
		for (Drawable layer : layers) {
			ImageView image = new ImageView(context);
			image.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// A file missing from the cache gives an empty drawable: a plain circle stands in.
			image.setImageDrawable(layer.getIntrinsicWidth() > 0 ? layer : createPlaceholder());
			image.setScaleX(scale);
			image.setScaleY(scale);
			addView(image);
		}
	}

	private Drawable createPlaceholder() {
		GradientDrawable placeholder = new GradientDrawable();
		placeholder.setShape(GradientDrawable.OVAL);
		// Half-transparent, in the same colour as the EULA accept button.
		placeholder.setColor(0x802db4b2);
		// Its size only gives the shape: FIT_CENTER scales it to the layout.
		placeholder.setSize(96, 96);
		return placeholder;
	}

	@Override
	public void applyParallax(float progress) {
		// The shift is progress times width times i divided by the layer count. With 3 layers, a
		// width of 600 and progress 0.5, the layers move 0, 100 and 200.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setTranslationX(progress * getWidth() * i / getChildCount());
	}
}
