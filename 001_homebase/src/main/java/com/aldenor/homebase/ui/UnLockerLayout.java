/*
 * Hosts a vertical pager and forwards its page changes to the PagerCallbacks listener. A drag
 * starting reports onPageStart, every scroll step reports onPageTouch, and arriving at page 0
 * reports onPageStop. The listener and the content view are held only through weak references.
 * contentRef is package-visible, and the pager's adapter is given this layout.
 */
package com.aldenor.homebase.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.support.v4.view.ViewPager;

import com.aldenor.homebase.ui.unlocker.PageChangeListener;
import com.aldenor.homebase.ui.unlocker.VerticalViewPager;

import java.lang.ref.WeakReference;

public class UnLockerLayout extends RelativeLayout implements PageChangeListener
{

    WeakReference<View> contentRef;
    private WeakReference<PagerCallbacks> listenerRef;

    public UnLockerLayout(Context context, PagerCallbacks listener, View content)
    {
        super(context);
        listenerRef = new WeakReference<>(listener);
        contentRef = new WeakReference<>(content);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        VerticalViewPager pager = new VerticalViewPager(context);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new UnLockerPagerAdapter(this));
        pager.setOnPageChangeListener(this);
        addView(pager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the start of a drag is forwarded; settling and idle states are ignored.
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
            listenerRef.get().onPageStart();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This fires for every scroll callback, so it can be called many times during one drag.
        listenerRef.get().onPageTouch();
    }

    @Override
    public void onPageSelected(int position) {
        PagerCallbacks listener;
        listener = listenerRef.get();
        // Only arriving at page 0 is reported; selecting any other page does nothing here.
        if (position == 0)
            listener.onPageStop();
    }

}
