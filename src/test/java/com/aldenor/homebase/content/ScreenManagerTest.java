package com.aldenor.homebase.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private int changes;
	private final PagerAdapter adapter = new PagerAdapter() {
		@Override public int getCount() { return 0; }
		@Override public boolean isViewFromObject(View view, Object object) { return false; }
		@Override public void notifyDataSetChanged() { changes++; }
	};

	private static Screen screen(String name, boolean isDouble, boolean refreshOnSwipe) {
		Screen screen = new Screen(isDouble, false, refreshOnSwipe, true);
		for (int i = 0; i < 3; i++) {
			screen.addArticle(new StandardArticle(name + i, name + "-img" + i, "http://x/" + name + i, "P", 1, 7));
		}
		return screen;
	}

	private static void saveScreens(Context context, Screen... screens) {
		ScreenList list = new ScreenList();
		for (Screen s : screens) {
			list.add(s);
		}
		ScreenManager.saveScreens(context, list);
	}

	private ScreenManager loaded() {
		ScreenManager manager = new ScreenManager();
		manager.load(context, adapter);
		return manager;
	}

	@Test
	public void cursorsMoveOncePerLoadOrOnSwipeAndSurviveUntilNewScreens() {
		saveScreens(context, screen("a", false, false), screen("b", false, true));
		ScreenManager manager = loaded();
		assertEquals(1, changes);
		assertEquals(2, manager.getScreenCount());
		// fresh cursors start at the first article
		assertEquals("a0", manager.getArticle(0).getTitle());
		assertEquals("b0", manager.getArticle(1).getTitle());

		// swiping away moves only the refresh-on-swipe screen
		manager.advance(0);
		manager.advance(1);
		assertEquals("a0", manager.getArticle(0).getTitle());
		assertEquals("b1", manager.getArticle(1).getTitle());
		manager.advance(1);
		manager.advance(1);
		assertEquals("b0", manager.getArticle(1).getTitle());
		manager.advance(1);
		manager.saveIndexes(context);

		// a later load keeps the saved cursors and moves the other screens on by one
		manager = loaded();
		assertEquals("a1", manager.getArticle(0).getTitle());
		assertEquals("b1", manager.getArticle(1).getTitle());
		manager.saveIndexes(context);
		assertEquals("a2", loaded().getArticle(0).getTitle());

		// new screens drop the old cursors
		saveScreens(context, screen("c", false, false));
		manager = loaded();
		assertEquals("c0", manager.getArticle(0).getTitle());

		// nothing saved leaves an empty feed
		manager.clear(adapter);
		assertEquals(0, manager.getScreenCount());
		assertEquals(null, manager.getArticle(0));
	}

	@Test
	public void sliceIsTheShownStoryOfScreenOneOrTheSecondOfADoublePage() {
		saveScreens(context, screen("a", false, false));
		assertEquals("", loaded().getSlicePath(context));

		saveScreens(context, screen("a", false, false), screen("b", false, false));
		String path = loaded().getSlicePath(context);
		assertTrue(path, path.endsWith("/cachedImages/slices/b-img0.png"));

		saveScreens(context, screen("a", false, false), screen("d", true, false));
		ScreenManager manager = loaded();
		assertTrue(manager.isDoubleStory(1));
		assertEquals("d1", manager.getNextArticle(1).getTitle());
		path = manager.getSlicePath(context);
		assertTrue(path, path.endsWith("/cachedImages/slices/d-img1.png"));
	}
}
