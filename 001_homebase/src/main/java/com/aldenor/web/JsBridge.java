package com.aldenor.web;

import android.webkit.JavascriptInterface;

/**
 * Joins the popup page to its host. The page calls the interface object (named by interfaceName())
 * from its script: close the popup, open a link, hide the close button, read the sizes. Those calls
 * come on the WebView's script thread; the host moves whatever touches its views onto the UI thread.
 */
public class JsBridge {
	private final PopupHost host;
	private final PageInterface pageInterface = new PageInterface();

	public JsBridge(PopupHost host) {
		this.host = host;
	}

	public static String interfaceName() {
		return "HomeBaseBridge";
	}

	public Object getInterface() {
		return pageInterface;
	}

	/**
	 * Called before a page loads: a new page starts with the close button shown.
	 */
	public void prepare() {
		host.setCloseHidden(false);
	}

	/**
	 * Tells the loaded page that the bridge is ready, by calling its homeBaseReady() if it has one.
	 */
	public void onPageLoaded() {
		host.loadUrlOnUiThread("javascript:if(window.homeBaseReady)homeBaseReady();");
	}

	private static String toJson(ScreenSize size) {
		return "{\"width\":" + size.width + ",\"height\":" + size.height + "}";
	}

	/**
	 * What the page sees as window.HomeBaseBridge.
	 */
	public class PageInterface {
		@JavascriptInterface
		public void close() {
			host.hideLater();
		}

		@JavascriptInterface
		public void open(String url) {
			host.handleUrl(url);
		}

		@JavascriptInterface
		public void setCloseHidden(boolean hidden) {
			host.setCloseHidden(hidden);
		}

		/**
		 * Sizes are in pixels, as JSON: {"width":w,"height":h}.
		 */
		@JavascriptInterface
		public String getScreenSize() {
			return toJson(host.getScreenSize());
		}

		@JavascriptInterface
		public String getMaxSize() {
			return toJson(host.getMaxSize());
		}
	}
}
