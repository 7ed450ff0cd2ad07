package com.aldenor.homebase.ui.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aldenor.homebase.ui.util.DensityUtils;

/**
 * A row of circles, one a page, centred in the view; the current page's circle is filled. Once
 * given a pager it is that pager's page change listener and hands every call on to its own
 * listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		super(context);
		pagePaint.setColor(0x80ffffff);
		currentPaint.setColor(0xff2db4b2);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already set on the pager. Register other listeners through
		// this view's setOnPageChangeListener instead.
		pager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pager == null || pager.getAdapter() == null)
			return;
		int count = pager.getAdapter().getCount();
		float radius = DensityUtils.dpToPx(this, 4f);
		float step = DensityUtils.dpToPx(this, 16f);
		// With 3 pages at density 2, step is 32px. A width of 300 puts the circles at 118, 150 and
		// 182, centred.
		float x = (getWidth() - (count - 1) * step) / 2f;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// A pager with no adapter, or with 0 pages, draws nothing.
		for (int i = 0; i < count; i++)
			canvas.drawCircle(x + i * step, y, radius, i == currentPage ? currentPaint : pagePaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Only a selected page moves the filled circle; scrolling alone does not.
		currentPage = position;
		invalidate();
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
