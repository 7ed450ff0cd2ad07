package com.aldenor.homebase.ui.tutorial;

import com.aldenor.support.v4.view.ViewPager;

/**
 * Adds nothing to ViewPager.OnPageChangeListener.
 */
public interface TutorialPageListener extends ViewPager.OnPageChangeListener
{

}
