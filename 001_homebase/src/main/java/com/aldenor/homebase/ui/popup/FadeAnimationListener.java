/*
 * Tracks the popup's fade-in: the layout becomes visible when the animation starts, and its
 * loading flag is cleared once the animation ends.
 */
package com.aldenor.homebase.ui.popup;

import android.view.View;
import android.view.animation.Animation;

public class FadeAnimationListener implements Animation.AnimationListener {
    final SwipePopupLayout layout;

    protected FadeAnimationListener(SwipePopupLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the flag lets loadUrl accept a new page and makes further fadeIn calls do
        // nothing.
        layout.loading = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.setVisibility(View.VISIBLE);
    }
}
