/*
 * Routes the popup web view's events back to its layout: a finished page is reported to the
 * bridge, a load error clears the loading flag, and each navigation is taken over by the popup.
 */
package com.aldenor.homebase.ui.popup;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PopupWebViewClient extends WebViewClient {
    final SwipePopupLayout layout;

    protected PopupWebViewClient(SwipePopupLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        layout.bridge.onPageLoaded();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        layout.loading = false;
    }

    /**
     * Returning true stops the web view from following the link itself; the popup hides at once
     * and the listener receives the URL instead.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Hide pop-up
        layout.hide();
        // Call listener
        layout.listener.get().onUrlSelected(url);
        // Handled
        return true;
    }
}
