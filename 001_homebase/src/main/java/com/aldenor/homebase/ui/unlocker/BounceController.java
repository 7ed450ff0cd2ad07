package com.aldenor.homebase.ui.unlocker;

import android.view.animation.DecelerateInterpolator;

/**
 * Holds the over-scroll offset of a BounceBackViewPager and animates it back towards a target.
 */
class BounceController {

    final BounceBackViewPager viewPager;
    private com.w_0.w_0.a animator;
    float offset;

    BounceController(BounceBackViewPager pDefaultViewPager) {
        viewPager = pDefaultViewPager;
    }

    /**
     * If an animation is still running, the return to rest is chained to it through a listener;
     * otherwise it starts from the current offset at once.
     */
    final void settle() {
        if (animator != null && animator.c()) {
            animator.a(new SettleListener(this));
            animator.b();
        } else {
            animateTo(0);
        }
    }

    /**
     * Duration scales with distance: an offset of 0.5 returning to 0 takes half of
     * animationDuration.
     */
    final void animateTo(float pTarget) {
        animator = com.w_0.w_0.i.a(this, "pull", new float[] { offset, pTarget });
        animator.a(new DecelerateInterpolator());
        float distance = Math.abs(pTarget - offset);
        animator.a(((long) (distance * viewPager.animationDuration)));
        animator.a();
    }

    /**
     * True when pulling past the first page (negative offset) or past the last page (positive
     * offset).
     */
    final boolean isAtEdge() {
        return (viewPager.currentPosition == 0 && offset < 0)
                || (viewPager.getAdapter().a() - 1 == viewPager.currentPosition && offset > 0);
    }

    @SuppressWarnings("unused")
    public void setOffset(float pOffset) {
        // Each offset change redraws the pages around lastPosition, so the pull shows up frame by
        // frame.
        offset = pOffset;
        viewPager.invalidatePages(viewPager.lastPosition);
    }

}
