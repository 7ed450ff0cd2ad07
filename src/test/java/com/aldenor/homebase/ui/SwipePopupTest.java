package com.aldenor.homebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.aldenor.homebase.content.Screen;
import com.aldenor.homebase.content.ScreenList;
import com.aldenor.homebase.content.ScreenManager;
import com.aldenor.homebase.content.StandardArticle;
import com.aldenor.homebase.ui.pager.RssPager;
import com.aldenor.homebase.ui.popup.SwipePopupLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The stand-in server's config: the popup page loads after 2 user swipes and shows after 4. */
@RunWith(RobolectricTestRunner.class)
public class SwipePopupTest {
	private static final String PAGE = "http://api.sdkvendor.example/popup.html";
	private static final String LINK = "market://details?id=com.example.neonclock";
	private final Application app = RuntimeEnvironment.getApplication();
	private LockScreenPhone phone;
	private SwipePopupLayout popup;
	private WebView web;
	private View close;

	@Before
	public void lockScreenWithSixteenScreens() {
		// the screens that the feed saved; screen 4 allows no popup
		ScreenList screens = new ScreenList();
		for (int i = 0; i < 16; i++) {
			Screen screen = new Screen(false, false, false, i != 4);
			screen.addArticle(new StandardArticle("Story " + i, "img" + i, "http://api.sdkvendor.example/stories/" + i, "P", 1, 7));
			screens.add(screen);
		}
		ScreenManager.saveScreens(app, screens);
		phone = new LockScreenPhone(app);
		popup = LockScreenPhone.first(phone.root, SwipePopupLayout.class);
		web = LockScreenPhone.first(popup, WebView.class);
		close = ((ViewGroup) popup).getChildAt(2);
	}

	/** What the page's script calls on window.HomeBaseBridge. */
	private Object call(String method, Object... args) throws Exception {
		Object page = shadowOf(web).getJavascriptInterface("HomeBaseBridge");
		for (Method m : page.getClass().getMethods())
			if (m.getName().equals(method))
				return m.invoke(page, args);
		throw new AssertionError("the page cannot call " + method);
	}

	private void swipes(int count) {
		for (int i = 0; i < count; i++)
			phone.swipeLeft();
	}

	@Test
	public void thePageLoadsAfterTwoSwipesAndFadesInASecondAfterTheFourthOnAPageThatAllowsIt() {
		swipes(1);
		assertNull(shadowOf(web).getLastLoadedUrl());
		swipes(1);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		swipes(1);
		phone.frames(1500);
		assertEquals(View.GONE, popup.getVisibility());

		// fourth swipe, onto screen 4: it allows no popup
		swipes(1);
		phone.frames(1500);
		assertEquals(View.GONE, popup.getVisibility());

		swipes(1);
		assertEquals(5, LockScreenPhone.first(phone.root, RssPager.class).getCurrentItem());
		assertEquals(View.GONE, popup.getVisibility());
		phone.frames(1000);
		assertEquals(View.VISIBLE, popup.getVisibility());

		// its close button closes it; the count started over when it showed
		close.performClick();
		assertEquals(View.GONE, popup.getVisibility());
		swipes(3);
		phone.frames(1500);
		assertEquals(View.GONE, popup.getVisibility());
		swipes(1);
		phone.frames(1500);
		assertEquals(View.VISIBLE, popup.getVisibility());
	}

	@Test
	public void thePageTalksThroughTheBridgeAndItsLinksOpenAndHideIt() throws Exception {
		swipes(5);
		phone.frames(1000);
		assertEquals(View.VISIBLE, popup.getVisibility());

		// loaded: the page is told that the bridge is ready, and reads the sizes
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		assertEquals("javascript:if(window.homeBaseReady)homeBaseReady();", shadowOf(web).getLastLoadedUrl());
		String size = "{\"width\":" + web.getWidth() + ",\"height\":" + web.getHeight() + "}";
		assertEquals(size, call("getScreenSize"));
		assertEquals(size, call("getMaxSize"));

		call("setCloseHidden", true);
		phone.frames(100);
		assertEquals(View.INVISIBLE, close.getVisibility());

		call("open", LINK);
		phone.frames(100);
		assertEquals(View.GONE, popup.getVisibility());
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse(LINK), link.getData());

		// loaded afresh two swipes later, with its close button shown; shown again after four
		swipes(2);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, close.getVisibility());
		swipes(2);
		phone.frames(1000);
		assertEquals(View.VISIBLE, popup.getVisibility());

		// a plain link in the page does the same as open
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "#more");
		assertEquals(View.GONE, popup.getVisibility());
		assertEquals(Uri.parse(PAGE + "#more"), shadowOf(app).getNextStartedActivity().getData());

		// the page's own close
		swipes(4);
		phone.frames(1000);
		assertEquals(View.VISIBLE, popup.getVisibility());
		call("close");
		phone.frames(100);
		assertEquals(View.GONE, popup.getVisibility());
	}
}
