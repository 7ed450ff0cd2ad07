/*
 * Marker interface that adds nothing to ViewPager.OnPageChangeListener.
 */
package com.aldenor.homebase.ui.tutorial;

import android.support.v4.view.ViewPager;

public interface TutorialPageListener extends ViewPager.OnPageChangeListener
{

}
