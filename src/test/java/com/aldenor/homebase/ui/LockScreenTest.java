package com.aldenor.homebase.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.config.ConfigCache;
import com.aldenor.homebase.content.*;
import com.aldenor.homebase.controllers.LockScreenIntent;
import com.aldenor.homebase.controllers.RssServiceStatusIntent;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.clock.ClockLayout;
import com.aldenor.homebase.ui.clock.CustomDigitalClock;
import com.aldenor.homebase.ui.pager.*;
import com.aldenor.homebase.urls.UrlBuilder;
import com.aldenor.lockScreen.activities.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Needs the stand-in server on 127.0.0.1:80 for the SDK's resources. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LockScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity activity;

	/** The config is held weakly, so one of an earlier test may still be there. */
	public static void forgetCachedConfig() throws Exception {
		Field cached = ConfigCache.class.getDeclaredField("cachedConfig");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	/** The SDK's resources and config as the update service leaves them; TOP STORIES selected. */
	public static void setUpSdk(boolean sidebar) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		forgetCachedConfig();
		CacheFiles.extractIfVersionChanged(app, UrlBuilder.getResourcesUrl());
		Prefs.getPrefs(app, "cfg").edit().putString("json", "{\"Sidebar\":" + sidebar
				+ ",\"SwipePopup\":{\"IsActive\":false},\"AutoSwipeFreqInSec\":5}").commit();
		Prefs.setInt(app, "selectedCategories", 1);
	}

	/** Screens as the feed service saves them: single stories on pages 0 and 1, a double on 2. */
	public static void saveFeed() throws IOException {
		ScreenList screens = new ScreenList();
		Bitmap image = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
		for (String titles : new String[] { "home", "one", "twoA twoB" }) {
			Screen screen = new Screen(titles.contains(" "), false, false, false);
			for (String title : titles.split(" ")) {
				StandardArticle article = new StandardArticle(title, title, "http://x/" + title, "paper", 11, 7);
				ImageCache.saveBitmap(RuntimeEnvironment.getApplication(), article.getSpec(), image);
				ImageCache.saveBitmap(RuntimeEnvironment.getApplication(), new SliceImageSpec(title), image);
				screen.addArticle(article);
			}
			screens.add(screen);
		}
		ScreenManager.saveScreens(RuntimeEnvironment.getApplication(), screens);
	}

	public static Activity open() {
		Activity activity = Robolectric.buildActivity(MainActivity.class,
				new LockScreenIntent(RuntimeEnvironment.getApplication())).setup().get();
		idle(0);
		return activity;
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A second frame by frame, drawn, as scrolls and drawers move only when drawn. */
	public static void animate(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			idle(16);
			root.draw(canvas);
		}
	}

	/** A finger from (x0, y0) to (x1, y1), in fractions of the screen, then lifted. */
	public static void drag(Activity activity, float x0, float y0, float x1, float y1, Runnable whileDown) {
		View root = activity.getWindow().getDecorView();
		float w = root.getWidth(), h = root.getHeight();
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
		for (int i = 1; i <= 12; i++) {
			idle(16);
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					(x0 + (x1 - x0) * i / 12) * w, (y0 + (y1 - y0) * i / 12) * h, 0));
		}
		if (whileDown != null) {
			whileDown.run();
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
		animate(activity);
	}

	public static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	private RssPager pager() {
		return find(activity.getWindow().getDecorView(), RssPager.class).get(0);
	}

	private View page(int position) {
		return pager().findViewWithTag(position);
	}

	private static String text(View view) {
		StringBuilder sb = new StringBuilder();
		for (TextView t : find(view, TextView.class)) {
			sb.append(t.isShown() ? t.getText() + "|" : "");
		}
		return sb.toString();
	}

	@Before
	public void setUp() throws Exception {
		setUpSdk(false);
	}

	@Test
	public void homePageAutoAdvanceUntilTouchedStoryPagesShiftingWithTheSwipeAndBack() throws Exception {
		saveFeed();
		activity = open();
		assertEquals(3, pager().getAdapter().getCount());
		// page 0: the clock, the first story dimmed, and the slice of the next screen
		View home = page(0);
		assertTrue(text(find(home, ClockLayout.class).get(0)).matches("\\d{1,2}:\\d\\d\\|"));
		assertEquals("FROM |PAPER|home|READ MORE|", text(find(home, ArticleTitleLayout.class).get(0)));
		assertNotNull(find(home, ImageView.class).get(0).getColorFilter());
		assertEquals(36, find(home, SliceView.class).get(0).getDrawable().getIntrinsicWidth());

		// every AutoSwipeFreqInSec the next page, until the user touches the pages
		idle(5000);
		assertEquals(1, pager().getCurrentItem());
		pager().setCurrentItem(0, false);
		// swipe left: the next story's image moves by part of the swipe while the finger is down
		final int[] shift = new int[1];
		drag(activity, 0.9f, 0.5f, 0.3f, 0.5f, () -> shift[0] = find(page(1), ImageView.class).get(0).getScrollX());
		assertNotEquals(0, shift[0]);
		assertEquals(1, pager().getCurrentItem());
		assertEquals("FROM |PAPER|one|READ MORE|", text(page(1)));
		assertNull(find(page(1), ImageView.class).get(0).getColorFilter());
		// two stories on one page, split by a line
		drag(activity, 0.9f, 0.5f, 0.1f, 0.5f, null);
		assertTrue(page(2) instanceof DoubleStoryLayout);
		assertEquals("FROM |PAPER|twoA|READ MORE|FROM |PAPER|twoB|READ MORE|", text(page(2)));
		idle(10000);
		assertEquals(2, pager().getCurrentItem());

		// back returns to page 0
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		assertEquals(0, pager().getCurrentItem());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyFeedThenSpinnerWhileLoadingErrorIconOnFailureAndTheLoadedScreens() throws Exception {
		activity = open();
		// an empty feed shows one plain page: the clock and no story
		assertEquals(1, pager().getAdapter().getCount());
		assertTrue(text(page(0)).matches("\\d{1,2}:\\d\\d\\|"));
		// resuming asks the feed service for an update, as one is due
		assertEquals("com.aldenor.lockScreen.service.HomeBaseService",
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		ProgressBar spinner = find(activity.getWindow().getDecorView(), ProgressBar.class).get(0);
		View errorIcon = ((ViewGroup) spinner.getParent()).getChildAt(2);
		assertEquals(View.GONE, spinner.getVisibility());
		app.sendBroadcast(new RssServiceStatusIntent());
		idle(0);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		app.sendBroadcast(new RssServiceStatusIntent(new IOException("offline")));
		idle(0);
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(View.VISIBLE, errorIcon.getVisibility());
		// the loaded screens are shown as soon as the service says so
		saveFeed();
		app.sendBroadcast(new RssServiceStatusIntent(3));
		idle(0);
		assertEquals(View.GONE, errorIcon.getVisibility());
		assertEquals(3, pager().getAdapter().getCount());
	}

	@Test
	public void tappingAStoryOrReadMoreOpensItsUrl() throws Exception {
		saveFeed();
		activity = open();
		// the dimmed home story opens only through READ MORE
		ArticleTitleLayout homeTitle = find(page(0), ArticleTitleLayout.class).get(0);
		homeTitle.performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		homeTitle.getReadMoreLayout().performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://x/home", opened.getAction() + " " + opened.getData());

		pager().setCurrentItem(1);
		idle(0);
		find(page(1), ArticleTitleLayout.class).get(0).performClick();
		assertEquals("http://x/one", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void swipeUpUnlocksPullDownOnlyBouncesAndTheCameraIconOpensTheCamera() throws Exception {
		saveFeed();
		activity = open();
		drag(activity, 0.5f, 0.2f, 0.5f, 0.8f, null);
		assertFalse(activity.isFinishing());
		drag(activity, 0.5f, 0.85f, 0.5f, 0.1f, null);
		assertTrue(activity.isFinishing());

		// on a device with a camera app: press the camera icon (bottom left), then swipe up
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
		activity = open();
		drag(activity, 0.06f, 0.97f, 0.5f, 0.1f, null);
		assertTrue(activity.isFinishing());
		assertEquals(camera, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void digitalClockWatchesTheSettingsOnlyWhileAttached() {
		activity = Robolectric.setupActivity(Activity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		CustomDigitalClock clock = new CustomDigitalClock(activity);
		content.addView(clock);
		assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
		content.removeView(clock);
		assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
	}
}
