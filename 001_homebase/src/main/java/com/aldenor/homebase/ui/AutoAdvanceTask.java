/*
 * Advances the lock-screen pager one page and reposts itself after the configured interval. The
 * chain stops once the user is interacting, the lock screen is inactive, or destroy has released
 * the pager.
 */
package com.aldenor.homebase.ui;

import com.aldenor.homebase.utils.LockScreenState;

class AutoAdvanceTask implements Runnable {
        final LockScreenPresenter owner;

        AutoAdvanceTask(LockScreenPresenter owner)
        {
            this.owner = owner;
        }

        @Override
        public void run()
        {
            if (owner.pager == null)
                return;
            if (!owner.userInteracting && LockScreenState.isActive(owner.host.getContext())) {
                owner.pager.setCurrentItem(owner.pager.getCurrentItem() + 1, true);
                owner.pager.postDelayed(owner.autoAdvanceTask, 1000 * owner.settings.getAutoSwipeFreqInSec());
            }
        }
    }
