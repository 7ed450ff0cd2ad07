/*
 * An ImageView that, after drawing its image, paints one glyph from font index 0 in white at 30dp.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.aldenor.homebase.categories.FontLoader;
import com.aldenor.homebase.ui.util.DensityUtils;

public class SliceView extends ImageView {
	
	private Paint paint;
	private Rect bounds;

	public SliceView(Context context) {
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setTypeface(FontLoader.loadTypeface(context, 0));
		paint.setColor(Color.WHITE);
		paint.setTextSize(DensityUtils.dpToPx(context, 30));
		bounds = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.getClipBounds(bounds);
		// x is two-thirds of the clip width and the baseline 30dp below its middle: a 90 by 120 px
		// clip at density 1 gives x 60 and y 90.
		canvas.drawText("\uf105", bounds.width() / 3 * 2, bounds.height() / 2 + DensityUtils.dpToPx(getContext(), 30), paint);
	}

}
