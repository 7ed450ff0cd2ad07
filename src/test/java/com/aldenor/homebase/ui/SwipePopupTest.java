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
	private final Application app = RuntimeEnvironment.getApplication();
	private LockScreenPhone phone;
	private SwipePopupLayout popup;
	private WebView web;
	private View close;

	@Before
	public void lockScreenWithEightScreens() {
		// the screens that the feed saved; screen 4 allows no popup
		ScreenList screens = new ScreenList();
		for (int i = 0; i < 8; i++) {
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

	private Object page() {
		return shadowOf(web).getJavascriptInterface("HomeBaseBridge");
	}

	/** What the page's script calls. */
	private Object call(String method, Object... args) throws Exception {
		for (Method m : page().getClass().getMethods())
			if (m.getName().equals(method))
				return m.invoke(page(), args);
		throw new AssertionError("the page cannot call " + method);
	}

	@Test
	public void thePageLoadsAfterTwoSwipesAndFadesInASecondAfterTheFourthOnAPageThatAllowsIt() {
		phone.swipeLeft();
		assertNull(shadowOf(web).getLastLoadedUrl());
		phone.swipeLeft();
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		phone.swipeLeft();
		phone.frames(1500);
		assertEquals(View.GONE, popup.getVisibility());

		// fourth swipe, onto screen 4: it allows no popup
		phone.swipeLeft();
		phone.frames(1500);
		assertEquals(View.GONE, popup.getVisibility());

		phone.swipeLeft();
		assertEquals(5, ((android.support.v4.view.ViewPager) LockScreenPhone.first(phone.root, com.aldenor.homebase.ui.pager.RssPager.class)).getCurrentItem());
		assertEquals(View.GONE, popup.getVisibility());
		phone.frames(1000);
		assertEquals(View.VISIBLE, popup.getVisibility());

		// its close button closes it, and the count starts over
		close.performClick();
		assertEquals(View.GONE, popup.getVisibility());
		phone.swipeLeft();
		phone.frames(1500);
		assertEquals(View.GONE, popup.getVisibility());
	}

	@Test
	public void thePageTalksThroughTheBridgeAndALinkInItOpensAndHidesIt() throws Exception {
		for (int i = 0; i < 5; i++)
			phone.swipeLeft();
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

		call("open", "market://details?id=com.example.neonclock");
		phone.frames(100);
		assertEquals(View.GONE, popup.getVisibility());
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("market://details?id=com.example.neonclock"), link.getData());

		// the next swipe loads the page afresh, close button shown, and shows it again; the page closes it
		phone.swipeLeft();
		System.out.println("DBG item " + LockScreenPhone.first(phone.root, com.aldenor.homebase.ui.pager.RssPager.class).getCurrentItem() + " url " + shadowOf(web).getLastLoadedUrl() + " anim " + popup.getAnimation());
		phone.frames(1000);
		System.out.println("DBG vis " + popup.getVisibility() + " anim " + popup.getAnimation());
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals(View.VISIBLE, close.getVisibility());
		call("close");
		phone.frames(100);
		assertEquals(View.GONE, popup.getVisibility());

		// a plain link in the page does the same as open
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "#more");
		assertEquals(Uri.parse(PAGE + "#more"), shadowOf(app).getNextStartedActivity().getData());
	}
}
