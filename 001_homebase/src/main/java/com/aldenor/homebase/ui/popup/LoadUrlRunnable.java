/*
 * Loads a stored URL into the layout's web view when run, so a load can be posted onto the UI
 * thread.
 */
package com.aldenor.homebase.ui.popup;

class LoadUrlRunnable implements Runnable {
    final SwipePopupLayout layout;
    final String url;

    LoadUrlRunnable(SwipePopupLayout layout, String url) {
        this.layout = layout;
        this.url = url;
    }

    @Override
    public void run() {
        layout.webView.loadUrl(url);
    }
}
