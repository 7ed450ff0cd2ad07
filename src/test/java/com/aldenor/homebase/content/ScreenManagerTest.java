package com.aldenor.homebase.content;

import static org.junit.Assert.*;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private int changes;
	/**
	 * The adapter only counts notifyDataSetChanged calls, so each test can check that a load
	 * reports exactly one change.
	 */
	private final PagerAdapter adapter = new PagerAdapter() {
		@Override public int getCount() { return 0; }
		@Override public boolean isViewFromObject(View view, Object object) { return false; }
		@Override public void notifyDataSetChanged() { changes++; }
	};

	/** Saves screens named by letters (upper case: double), each of three stories, the second refreshed on swipe. */
	private void saveScreens(String... names) {
		ScreenList list = new ScreenList();
		for (int s = 0; s < names.length; s++) {
			Screen screen = new Screen(Character.isUpperCase(names[s].charAt(0)), false, s == 1, true);
			for (int i = 0; i < 3; i++) {
				screen.addArticle(new StandardArticle(names[s] + i, names[s] + "-img" + i, "http://x/", "P", 1, 7));
			}
			list.add(screen);
		}
		ScreenManager.saveScreens(context, list);
	}

	private ScreenManager loaded() {
		ScreenManager manager = new ScreenManager();
		manager.load(context, adapter);
		return manager;
	}

	private static String titles(ScreenManager manager) {
		return manager.getArticle(0).getTitle() + manager.getArticle(1).getTitle();
	}

	@Test
	public void cursorsMoveOncePerLoadOrOnSwipeAndSurviveUntilNewScreens() {
		saveScreens("a", "b");
		ScreenManager manager = loaded();
		assertEquals(1, changes);
		assertEquals("a0b0", titles(manager));
		// swiping away moves only the refresh-on-swipe screen, round its stories
		manager.advance(0);
		manager.advance(1);
		assertEquals("a0b1", titles(manager));
		// With three stories, b moves b1 to b2 to b0 to b1, so the saved cursor is back on b1.
		manager.advance(1);
		manager.advance(1);
		manager.advance(1);
		manager.saveIndexes(context);
		// a later load keeps the saved cursors and moves the other screens on by one
		manager = loaded();
		assertEquals("a1b1", titles(manager));
		manager.saveIndexes(context);
		assertEquals("a2b1", titles(loaded()));
		// new screens start over
		saveScreens("c", "d");
		// New screens reset every cursor to 0, even though indexes were saved for the old ones.
		assertEquals("c0d0", titles(loaded()));
	}

	@Test
	public void randomScreenGoesRoundAllItsStoriesInAShuffledOrder() {
		ScreenList list = new ScreenList();
		Screen screen = new Screen(false, true, true, true);
		String inOrder = "";
		for (int i = 0; i < 20; i++) {
			screen.addArticle(new StandardArticle("s" + i, "img" + i, "http://x/", "P", 1, 7));
			inOrder += "s" + i;
		}
		list.add(screen);
		ScreenManager.saveScreens(context, list);
		ScreenManager manager = loaded();
		Set<String> seen = new HashSet<>();
		String order = "";
		for (int i = 0; i < 20; i++) {
			seen.add(manager.getArticle(0).getTitle());
			order += manager.getArticle(0).getTitle();
			manager.advance(0);
		}
		// Twenty distinct titles in twenty advances means each story came up exactly once in the
		// round.
		assertEquals(20, seen.size());
		// a shuffle keeps all twenty in order once in 20! times
		assertNotEquals(inOrder, order);
	}

	@Test
	public void sliceIsTheShownStoryOfScreenOneOrTheSecondOfADoublePage() {
		saveScreens("a");
		// With no screen 1 there is no slice. The result is an empty string, not null.
		assertEquals("", loaded().getSlicePath(context));
		saveScreens("a", "b");
		// With two single screens, the slice is screen 1's current story, b0.
		assertTrue(loaded().getSlicePath(context).endsWith("/cachedImages/slices/b-img0.png"));
		saveScreens("a", "D");
		ScreenManager manager = loaded();
		assertTrue(manager.isDoubleStory(1));
		// On a double screen the slice follows the second story shown (D1), not the first.
		assertEquals("D1", manager.getNextArticle(1).getTitle());
		assertTrue(manager.getSlicePath(context).endsWith("/cachedImages/slices/D-img1.png"));
	}
}
