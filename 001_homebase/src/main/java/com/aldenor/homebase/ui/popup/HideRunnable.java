/*
 * Hides the popup layout with View.GONE when run, so hiding can be queued through post.
 */
package com.aldenor.homebase.ui.popup;

import android.view.View;

class HideRunnable implements Runnable {
    final SwipePopupLayout layout;

    HideRunnable(SwipePopupLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setVisibility(View.GONE);
    }
}
