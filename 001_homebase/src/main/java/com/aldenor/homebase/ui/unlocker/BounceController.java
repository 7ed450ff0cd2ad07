/*
 * Animates an overscroll offset for a BounceBackViewPager. ObjectAnimator drives the "offset"
 * property through setOffset, which stores the value and redraws the pager's pages. settle returns
 * the offset to 0, first attaching SettleListener to any running animation and then cancelling it.
 */
package com.aldenor.homebase.ui.unlocker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

class BounceController {

    final BounceBackViewPager viewPager;
    private Animator animator;
    float offset;

    BounceController(BounceBackViewPager pDefaultViewPager) {
        viewPager = pDefaultViewPager;
    }

    final void settle() {
        if (animator != null && animator.isRunning()) {
            animator.addListener(new SettleListener(this));
            animator.cancel();
        } else {
            animateTo(0);
        }
    }

    final void animateTo(float pTarget) {
        animator = ObjectAnimator.ofFloat(this, "offset", new float[] { offset, pTarget });
        animator.setInterpolator(new DecelerateInterpolator());
        float distance = Math.abs(pTarget - offset);
        // Duration scales with distance: an offset moving from 0.5 to 0 with animationDuration 400
        // lasts 200 ms.
        animator.setDuration(((long) (distance * viewPager.animationDuration)));
        animator.start();
    }

    /**
     * True when pulled before the first page with a negative offset, or past the last page with a
     * positive one.
     */
    final boolean isAtEdge() {
        return (viewPager.currentPosition == 0 && offset < 0)
                || (viewPager.getAdapter().getCount() - 1 == viewPager.currentPosition && offset > 0);
    }

    @SuppressWarnings("unused")
    public void setOffset(float pOffset) {
        offset = pOffset;
        viewPager.invalidatePages(viewPager.lastPosition);
    }

}
