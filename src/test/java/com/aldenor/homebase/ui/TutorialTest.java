package com.aldenor.homebase.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.controllers.RssServiceIntent;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.homebase.ui.category.CategoryLayout;
import com.aldenor.homebase.ui.category.CategoryView;
import com.aldenor.homebase.ui.tutorial.CirclePageIndicator;
import com.aldenor.homebase.ui.tutorial.ImageLayout;
import com.aldenor.homebase.urls.UrlBuilder;
import com.aldenor.lockScreen.activities.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests the tutorial activity. Each test stores its own EULA answer, cache state and category mask
 * before the activity is built.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity activity;
	private ViewPager pager;
	private CirclePageIndicator indicator;
	private TextView skip;

	/**
	 * mask is stored under "selectedCategories" before the activity is built, so the activity
	 * reads it as the current selection. The casts below take the content root's children as
	 * pager, indicator and skip, in that order. Any other order throws ClassCastException.
	 */
	private void start(int mask, boolean cached) {
		// the EULA was accepted; the tutorial opens once the SDK's resources are cached
		HomeBasePrefs.setEulaAnswer(app, true);
		if (cached)
			CacheFiles.extractIfVersionChanged(app, UrlBuilder.getResourcesUrl());
		Prefs.setInt(app, "selectedCategories", mask);
		activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		idle();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		pager = (ViewPager) layout.getChildAt(0);
		indicator = (CirclePageIndicator) layout.getChildAt(1);
		skip = (TextView) layout.getChildAt(2);
		// onCreate starts the first sized feed load
		assertEquals(1, feedLoads().size());
	}

	/**
	 * Drains every queued started service and keeps only HomeBaseService ones. Everything else is
	 * dropped, so calling this also clears the queue for getNextStartedService.
	 */
	private List<Intent> feedLoads() {
		List<Intent> loads = new ArrayList<Intent>();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
			if (intent.getComponent().getClassName().endsWith(".HomeBaseService"))
				loads.add(intent);
		return loads;
	}

	private static Drawable layer(ViewGroup imageLayout, int index) {
		return ((ImageView) imageLayout.getChildAt(index)).getDrawable();
	}

	private static void idle() {
		// Runs main-looper tasks due within the next second of the paused clock, so posts delayed
		// up to 1 s take effect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Walks the tree depth first, root included, and appends matches to found in visiting order.
	 */
	private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				find(((ViewGroup) root).getChildAt(i), type, found);
		return found;
	}

	/**
	 * Gives the first TextView in depth-first order whose text matches exactly, or null if none
	 * does.
	 */
	private static TextView text(View root, String text) {
		for (TextView view : find(root, TextView.class, new ArrayList<TextView>()))
			if (text.contentEquals(view.getText()))
				return view;
		return null;
	}

	/**
	 * Climbs from the title's view to the pager's direct child. A title that is absent throws
	 * NullPointerException here.
	 */
	private View page(String title) {
		View page = text(pager, title);
		while (page.getParent() != pager)
			page = (View) page.getParent();
		return page;
	}

	/**
	 * Draws the indicator off screen and expects four circles. A circle is marked when its colour
	 * differs from both cyclic neighbours, with (i + 3) % 4 being the previous one. For example,
	 * colours A,B,A,A give 1. The result is -1 if no circle stands out, and the last index if
	 * several do.
	 */
	private int markedCircle() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888));
		indicator.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		assertEquals(4, shadow.getCirclePaintHistoryCount());
		int marked = -1;
		for (int i = 0; i < 4; i++)
			if (shadow.getDrawnCircle(i).paint.getColor() != shadow.getDrawnCircle((i + 1) % 4).paint.getColor()
					&& shadow.getDrawnCircle(i).paint.getColor() != shadow.getDrawnCircle((i + 3) % 4).paint.getColor())
				marked = i;
		return marked;
	}

	@Test
	public void pagesSwipeWithParallaxAndTheIndicatorMarksTheCurrentOne() {
		start(0, true);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, markedCircle());
		ViewGroup logo = find(page("WELCOME TO HOMEBASE"), ImageLayout.class, new ArrayList<ImageLayout>()).get(0);
		assertEquals(1, logo.getChildCount());
		assertNotNull(((BitmapDrawable) layer(logo, 0)).getBitmap());

		// half a swipe to the left: the layers of page 2 lag behind it, the back one least
		ViewGroup layers = find(page("FEATURED STORIES"), ImageLayout.class, new ArrayList<ImageLayout>()).get(0);
		assertEquals(5, layers.getChildCount());
		pager.beginFakeDrag();
		// Half a page and then a third more, 5/6 of the width in all, which goes past halfway so
		// the pager settles on page 1.
		pager.fakeDragBy(-pager.getWidth() / 2f);
		assertEquals(0f, layers.getChildAt(0).getTranslationX(), 0f);
		assertTrue(layers.getChildAt(1).getTranslationX() < 0);
		assertTrue(layers.getChildAt(4).getTranslationX() < layers.getChildAt(1).getTranslationX());
		pager.fakeDragBy(-pager.getWidth() / 3f);
		pager.endFakeDrag();
		idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, markedCircle());
		assertEquals(View.VISIBLE, skip.getVisibility());
	}

	@Test
	public void skipJumpsToTheLastPageHidesThereAndLogsItsEvent() {
		// nothing cached: the tick is a placeholder
		start(0, false);
		assertEquals("Skip", skip.getText().toString());
		skip.performClick();
		// This is the first service started after the tap, because start() already drained the
		// queue.
		Intent event = shadowOf(app).getNextStartedService();
		assertTrue(event.getComponent().getClassName().endsWith(".BackgroundSoundService"));
		assertTrue(event.getStringExtra("body").contains("\"eventType\":" + HomeBaseSdk.EVENT_TUTORIAL_SKIPPED));
		idle();
		assertEquals(3, pager.getCurrentItem());
		assertEquals(3, markedCircle());
		assertEquals(View.GONE, skip.getVisibility());
		ViewGroup tick = find(page("ALL DONE!"), ImageLayout.class, new ArrayList<ImageLayout>()).get(0);
		// Even with nothing cached, the placeholder has a positive size.
		assertTrue(layer(tick, 0).getIntrinsicWidth() > 0);
		assertTrue(tick.getChildAt(0).getWidth() > 0);
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, skip.getVisibility());
	}

	@Test
	public void categoryTapsToggleAndGetStartedSavesTheMaskAndReloadsOnlyWhenChanged() {
		// Mask 5 is binary 101, so items 0 and 2 start selected.
		start(5, true);
		pager.setCurrentItem(2, false);
		idle();
		CategoryLayout grid = find(page("FEED SELECTION"), CategoryLayout.class, new ArrayList<CategoryLayout>()).get(0);
		List<CategoryView> items = find(grid, CategoryView.class, new ArrayList<CategoryView>());
		assertEquals(9, items.size());
		assertEquals("TOP STORIES", items.get(0).getText().toString());
		assertTrue(grid.isSelected(0) && !grid.isSelected(1) && grid.isSelected(2));
		assertNotNull(((BitmapDrawable) items.get(0).getCompoundDrawables()[1]).getBitmap());

		// Clearing first makes wasInvalidated reflect only this tap.
		shadowOf(items.get(1)).clearWasInvalidated();
		items.get(1).performClick();
		assertTrue(grid.isSelected(1));
		assertTrue(shadowOf(items.get(1)).wasInvalidated());
		items.get(2).performClick();
		assertFalse(grid.isSelected(2));

		pager.setCurrentItem(3, false);
		idle();
		text(page("ALL DONE!"), "GET STARTED").performClick();
		// Item 1 turned on and item 2 turned off, so 101 becomes 011, which is 3.
		assertEquals(3, Prefs.getInt(app, "selectedCategories"));
		List<Intent> loads = feedLoads();
		assertEquals(1, loads.size());
		assertArrayEquals(new int[] {7, 1}, new RssServiceIntent(loads.get(0)).getCategoryIds());
		assertTrue(activity.isFinishing());
		Intent lockScreen = shadowOf(app).getNextStartedActivity();
		assertEquals("com.aldenor.lockScreen.activities.MainActivity", lockScreen.getComponent().getClassName());

		// a second tutorial that leaves the selection as it was loads nothing more
		start(3, true);
		// The stored mask already is 3, so GET STARTED must not start another load.
		pager.setCurrentItem(3, false);
		idle();
		text(page("ALL DONE!"), "GET STARTED").performClick();
		assertEquals(3, Prefs.getInt(app, "selectedCategories"));
		assertEquals(0, feedLoads().size());
		assertTrue(activity.isFinishing());
	}
}
