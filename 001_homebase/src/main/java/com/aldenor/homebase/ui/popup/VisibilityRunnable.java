/*
 * Shows or hides the popup's close button when run; INVISIBLE instead of GONE keeps the button's
 * space in the layout while it is hidden.
 */
package com.aldenor.homebase.ui.popup;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final SwipePopupLayout layout;
    final boolean hidden;

    VisibilityRunnable(SwipePopupLayout layout, boolean hidden) {
        this.layout = layout;
        this.hidden = hidden;
    }

    @Override
    public void run() {
        layout.closeButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
