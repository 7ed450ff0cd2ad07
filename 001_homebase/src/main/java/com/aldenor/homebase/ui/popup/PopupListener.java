/*
 * Callbacks through which the popup hands out a chosen URL and reports that it was closed.
 */
package com.aldenor.homebase.ui.popup;

public interface PopupListener {
    void onUrlSelected(String url);
    void onClose();
}
