/*
 * A clickable white 10dp label for one category position that paints a teal background under its
 * text whenever the weakly held callback reports that position selected.
 */
package com.aldenor.homebase.ui.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.aldenor.homebase.ui.util.DensityUtils;

import java.lang.ref.WeakReference;

public class CategoryView extends TextView {
		
	private WeakReference<CategoryCallback> callbackRef;
	private int position;
	
	public CategoryView(Context context, int position, CategoryCallback callback) {
		super(context);
		this.position = position;
		callbackRef = new WeakReference<CategoryCallback>(callback);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		setClickable(true);
		// 10dp in pixels, used as top and bottom padding so the bottom-gravity text sits 10dp
		// above the lower edge.
		int margin = DensityUtils.dpToPx(context, 10);
		setPadding(0, margin, 0, margin);
	}
	
	public int getPosition() {
		return position;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Selection is asked on every draw, so the view needs an invalidate when the selection
		// changes; filling before super.onDraw keeps the text on top.
		if (callbackRef.get().isSelected(position)) {
			int bgColor = 0xFF2DB4B2;
			canvas.drawColor(bgColor);
		}
		super.onDraw(canvas);
	}

}
