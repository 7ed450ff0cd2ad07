/*
 * Forwards a tap on the popup's close button to the onClose callback of the layout's weakly held
 * listener.
 */
package com.aldenor.homebase.ui.popup;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SwipePopupLayout layout;

    CloseClickListener(SwipePopupLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.listener.get().onClose();
    }
}
