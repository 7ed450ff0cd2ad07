package com.aldenor.homebase.ui.popup;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final SwipePopupLayout layout;
    final boolean visible;

    VisibilityRunnable(SwipePopupLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void run() {
        layout.closeButton.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }
}
