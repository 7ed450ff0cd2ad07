/*
 * A ViewPager on black with a 1dp page margin that registers itself as its own page transformer
 * and a PagerScrollListener for page changes, and reports every intercepted touch to a weakly held
 * PagerCallback before normal handling.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import com.aldenor.homebase.ui.AdvancedViewPager;
import com.aldenor.homebase.ui.util.DensityUtils;
import android.support.v4.view.ViewPager.PageTransformer;

import java.lang.ref.WeakReference;

public class RssPager extends AdvancedViewPager implements PageTransformer {
	
	WeakReference<PagerCallback> callbackRef;

	public RssPager(Context context, PagerCallback callback) {
		super(context);
		callbackRef = new WeakReference<PagerCallback>(callback);
		configure();
	}

	private void configure() {
		setBackgroundColor(Color.BLACK);
		setPageMargin(DensityUtils.dpToPx(getContext(), 1));
		setPageTransformer(false, this);
		setOnPageChangeListener(new PagerScrollListener(this));
	}

	/**
	 * Casts the base adapter, so an adapter of any other type throws ClassCastException here.
	 */
	@Override
	public ArticlePagerAdapter getAdapter() {
		return (ArticlePagerAdapter) super.getAdapter();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		callbackRef.get().onPageTouch();
		return super.onInterceptTouchEvent(ev);
	}

}
