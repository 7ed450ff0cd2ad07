package com.lanritor.hd.analogclock.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.text.Layout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone's part for ./start: launches the manifest's launcher activity in Robolectric, then
 * does each step given in the system property start.steps (one per line), letting the app's own time
 * pass between them, following every activity and service that the app starts, and after each one
 * writes the screen to target/screens/NN.png (or the folder in start.screens) and prints the foreground's class and texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi", shadows = ShadowSurfaceHolder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private static final long STEP_MILLIS = 5000;
	private static final long TICK_MILLIS = 100;

	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private Application app;
	private int width, height;
	private WallpaperService.Engine preview;
	private Service previewService;
	/** The preview behind the activity that was opened from it (its settings). */
	private WallpaperService.Engine coveredPreview;
	private Activity overPreview;
	/** The top activity is stopped, as it is behind the preview. */
	private boolean topStopped;
	private CharSequence lastToast;
	private File screens;
	private Canvas scratch;

	public static void main(String[] args) {
		StringBuilder steps = new StringBuilder();
		for (String arg : args) {
			steps.append(arg).append('\n');
		}
		// JUnitCore runs the test class itself, so the arguments reach run only through this
		// property, one step per line.
		System.setProperty("start.steps", steps.toString());
		for (Failure failure : new JUnitCore().run(Start.class).getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Exits with status 0 even when the test failed; failures show only as the printed traces.
		System.exit(0);
	}

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		width = app.getResources().getDisplayMetrics().widthPixels;
		height = app.getResources().getDisplayMetrics().heightPixels;
		// The wallpaper surface gets the display's size, so a preview frame covers the screenshot
		// exactly.
		ShadowSurfaceHolder.width = width;
		ShadowSurfaceHolder.height = height;
		screens = new File(System.getProperty("start.screens", "target/screens"));
		screens.mkdirs();

		installCamera();
		launch();
		// The app's startup work runs and settles before screen 00 is taken.
		passTime(STEP_MILLIS);
		show(0, "launch");
		String[] steps = System.getProperty("start.steps", "").split("\n");
		int n = 1;
		for (String step : steps) {
			if (step.trim().isEmpty()) {
				continue;
			}
			try {
				doStep(step.trim());
			} catch (IllegalStateException e) {
				System.out.println(e.getMessage());
			}
			// Each step is followed by 5000 ms of app time, that is 50 ticks of 100 ms.
			passTime(STEP_MILLIS);
			show(n++, step.trim());
		}
	}

	/** The phone has a camera and one camera app, which answers a request for a photo. */
	private void installCamera() throws Exception {
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// The camera belongs to another package, so a photo request is reported as opening outside
		// the app.
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CameraActivity");
		pm.addActivityIfNotPresent(camera);
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(camera, capture);
	}

	/** What tapping the app's icon on the home screen does. */
	private void launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// getLaunchIntentForPackage gives null when the manifest has no launcher activity.
		startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private void doStep(String step) {
		switch (step) {
			case "launch":
				launch();
				break;
			case "back":
				back();
				break;
			case "power":
				// Only the broadcasts are sent; the activities stay resumed.
				app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
				passTime(STEP_MILLIS);
				app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
				break;
			case "swipe-left":
				drag(0.9f, 0.5f, 0.1f, 0.5f);
				break;
			case "swipe-right":
				drag(0.1f, 0.5f, 0.9f, 0.5f);
				break;
			case "swipe-up":
				drag(0.5f, 0.85f, 0.5f, 0.1f);
				break;
			case "swipe-up-left":
				// the press starts on the bottom left corner, where a lock screen keeps its camera
				drag(0.06f, 0.96f, 0.5f, 0.1f);
				break;
			default:
				if (step.startsWith("tap:")) {
					// Fractions of the foreground window: on a 540 x 960 window, tap:0.5,0.25
					// presses at (270, 240).
					String[] at = step.substring(4).split(",");
					View root = foregroundRoot();
					float x = Float.parseFloat(at[0]) * root.getWidth(), y = Float.parseFloat(at[1]) * root.getHeight();
					touch(root, x, y, x, y, 1);
				} else {
					tap(step);
				}
				break;
		}
	}

	// ---- time, activities and services

	private void passTime(long millis) {
		// Each tick sleeps 50 ms of real time so other threads can run, then moves the main looper
		// 100 ms on, follows what was started and draws a frame.
		for (long t = 0; t < millis; t += TICK_MILLIS) {
			try {
				Thread.sleep(TICK_MILLIS / 2);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MILLIS));
			follow();
			drawFrame();
		}
	}

	/** The display draws the windows every frame, which moves scrolls and animations on. */
	private void drawFrame() {
		if (scratch == null) {
			// The bitmap is reused and never looked at; only the drawing's side effects count.
			scratch = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}
		for (View root : roots()) {
			root.draw(scratch);
		}
	}

	private void follow() {
		boolean changed = true;
		// Repeats until a pass changes nothing, as starting, stopping or idling can start further
		// activities and services.
		while (changed) {
			changed = false;
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				startActivity(intent);
				changed = true;
			}
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				startService(intent);
				changed = true;
			}
			while ((intent = shadowOf(app).getNextStoppedService()) != null) {
				stopService(className(intent));
				changed = true;
			}
			// A copy, because stopService removes from the map during the loop.
			for (String name : new ArrayList<>(services.keySet())) {
				if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
					stopService(name);
					changed = true;
				}
			}
			// Walks from the top down, so removing index i leaves the indices still to visit
			// unchanged.
			for (int i = activities.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> controller = activities.get(i);
				if (controller.get().isFinishing()) {
					boolean top = i == activities.size() - 1;
					activities.remove(i);
					// Only the top activity is resumed; the ones beneath were already paused and
					// stopped.
					if (top) {
						controller.pause();
					}
					controller.stop().destroy();
					// Finishing an activity opened from the preview returns to the preview, and
					// the activity beneath stays stopped behind it.
					if (top && controller.get() == overPreview) {
						preview = coveredPreview;
						preview.onVisibilityChanged(true);
						overPreview = null;
					} else if (top && !activities.isEmpty()) {
						activities.get(activities.size() - 1).restart().resume();
						topStopped = false;
					}
					changed = true;
				}
			}
			if (changed) {
				// Lets the work posted by these lifecycle calls run; whatever it starts is picked
				// up by the next pass.
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	private String className(Intent intent) {
		// Returns null when an implicit intent resolves to no service.
		if (intent.getComponent() != null) {
			return intent.getComponent().getClassName();
		}
		ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
		return info == null ? null : info.serviceInfo.name;
	}

	private Class<?> ownClass(String name) {
		try {
			// Only classes on this class path count as the app's own; a null or unknown name gives
			// null.
			return name == null ? null : Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent intent) {
		// Choosing a live wallpaper opens the system's preview, not an activity.
		if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(intent.getAction())) {
			showWallpaperPreview((ComponentName) intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
			return;
		}
		String name = null;
		// An explicit intent for another package, or an implicit one resolving outside the app,
		// leaves name null.
		if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
			name = intent.getComponent().getClassName();
		} else if (intent.getComponent() == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
				name = info.activityInfo.name;
			}
		}
		Class<?> cls = ownClass(name);
		if (cls == null || !Activity.class.isAssignableFrom(cls)) {
			System.out.println("Opens outside the app: " + describe(intent));
			return;
		}
		// Kept before hideWallpaperPreview clears it, so the new activity can be recorded as
		// opened over the preview.
		WallpaperService.Engine fromPreview = preview;
		hideWallpaperPreview();
		// With REORDER_TO_FRONT an existing instance of the class is moved to the top instead of a
		// new one being made; if it is already the top it only gets the intent.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
			for (ActivityController<? extends Activity> controller : activities) {
				if (controller.get().getClass() == cls) {
					ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
					if (controller == top) {
						controller.newIntent(intent);
					} else {
						// Called while the old top is still last in the list, so that one is
						// paused and stopped.
						stopTop();
						activities.remove(controller);
						activities.add(controller);
						controller.newIntent(intent).restart().resume();
					}
					return;
				}
			}
		}
		if (!activities.isEmpty()) {
			ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
			// SINGLE_TOP reuses the top only when it is of the same class.
			if (top.get().getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
				top.newIntent(intent);
				return;
			}
			stopTop();
		}
		System.out.println("Starts " + cls.getName());
		activities.add(Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup());
		topStopped = false;
		if (fromPreview != null) {
			coveredPreview = fromPreview;
			overPreview = activities.get(activities.size() - 1).get();
		}
	}

	/**
	 * topStopped keeps an activity from being paused and stopped twice; it is set even on an empty
	 * list.
	 */
	private void stopTop() {
		if (!topStopped && !activities.isEmpty()) {
			activities.get(activities.size() - 1).pause().stop();
		}
		topStopped = true;
	}

	private String describe(Intent intent) {
		StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getComponent() != null) {
			sb.append(' ').append(intent.getComponent().flattenToShortString());
		}
		if (intent.getData() != null) {
			sb.append(' ').append(intent.getData());
		}
		// A chooser is described together with the intent it wraps, recursively.
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			sb.append(" \"").append(intent.getCharSequenceExtra(Intent.EXTRA_TITLE)).append("\" for ").append(describe(inner));
		}
		if (intent.hasExtra(Intent.EXTRA_SUBJECT)) {
			sb.append(" subject \"").append(intent.getStringExtra(Intent.EXTRA_SUBJECT)).append('"');
		}
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		String name = className(intent);
		Class<?> cls = ownClass(name);
		if (cls == null || !Service.class.isAssignableFrom(cls)) {
			System.out.println("Service outside the app: " + intent);
			return;
		}
		// One controller per class name: a second start reuses it and only delivers another
		// onStartCommand.
		ServiceController<? extends Service> controller = services.get(name);
		if (controller == null) {
			System.out.println("Starts service " + name);
			controller = Robolectric.buildService((Class<? extends Service>) cls, intent).create();
			services.put(name, controller);
		}
		// A service that stopped itself gets no more commands; follow destroys it on its next
		// pass.
		if (!shadowOf(controller.get()).isStoppedBySelf()) {
			// Every start passes flags 0 and start id 1.
			controller.withIntent(intent).startCommand(0, 1);
		}
	}

	private void stopService(String name) {
		ServiceController<? extends Service> controller = services.remove(name);
		if (controller != null) {
			System.out.println("Stops service " + name);
			controller.destroy();
		}
	}

	// ---- the system's live wallpaper preview

	private void showWallpaperPreview(ComponentName component) {
		try {
			Class<?> cls = Class.forName(component.getClassName());
			@SuppressWarnings("unchecked")
			ServiceController<? extends Service> controller = Robolectric.buildService((Class<? extends Service>) cls).create();
			previewService = controller.get();
			preview = ((WallpaperService) previewService).onCreateEngine();
			preview.onCreate(preview.getSurfaceHolder());
			preview.onVisibilityChanged(true);
			// The preview covers the top activity, so that one is stopped.
			stopTop();
			System.out.println("Live wallpaper preview of " + component.getClassName());
		} catch (ClassNotFoundException e) {
			System.out.println("Opens outside the app: live wallpaper preview of " + component);
		}
	}

	private void hideWallpaperPreview() {
		if (preview != null) {
			preview.onVisibilityChanged(false);
			preview = null;
		}
	}

	private void openWallpaperSettings() throws Exception {
		ServiceInfo info = app.getPackageManager().getServiceInfo(
			new ComponentName(app, previewService.getClass()), PackageManager.GET_META_DATA);
		XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt(WallpaperService.SERVICE_META_DATA));
		// Skips to the first start tag, the root element, whose android:settingsActivity names the
		// settings activity.
		while (xml.next() != XmlResourceParser.START_TAG) {
		}
		String settings = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "settingsActivity");
		// preview is still set here, so startActivity records the settings activity as opened over
		// it.
		startActivity(new Intent().setClassName(app, settings));
	}

	// ---- what the user does

	private void back() {
		// Back on the preview closes it and resumes the activity it covered.
		if (preview != null) {
			hideWallpaperPreview();
			if (topStopped && !activities.isEmpty()) {
				activities.get(activities.size() - 1).restart().resume();
			}
			topStopped = false;
			System.out.println("Back from the wallpaper preview");
			return;
		}
		View root = foregroundRoot();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			// Down then up go to the foreground window.
			root.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_BACK, 0));
		}
	}

	private void tap(String text) {
		// The preview's Settings button is no view, so it is matched by name, ignoring case.
		if (preview != null && text.equalsIgnoreCase("Settings")) {
			try {
				openWallpaperSettings();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return;
		}
		List<View> roots = roots();
		// a text that matches no whole text is looked for inside longer texts, such as a link
		for (boolean within : new boolean[] { false, true }) {
			// The top window is searched first; within it findText tries the last child first, the
			// one drawn on top.
			for (int i = roots.size() - 1; i >= 0; i--) {
				View view = findText(roots.get(i), text, within);
				if (view != null) {
					int[] at = new int[2];
					view.getLocationInWindow(at);
					float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
					if (within) {
						// the middle of the words' first line, where a finger taps them
						TextView words = (TextView) view;
						Layout layout = words.getLayout();
						int start = words.getText().toString().toLowerCase().indexOf(text.toLowerCase());
						int end = start + text.length(), line = layout.getLineForOffset(start);
						// When the match wraps onto the next line, the tap spans from its start to
						// the right edge of its first line.
						float right = end <= layout.getLineVisibleEnd(line) ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
						x = words.getTotalPaddingLeft() - words.getScrollX() + (layout.getPrimaryHorizontal(start) + right) / 2;
						y = words.getTotalPaddingTop() - words.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
					}
					// The view's offset inside its window plus the point inside the view.
					touch(roots.get(i), at[0] + x, at[1] + y, at[0] + x, at[1] + y, 1);
					return;
				}
			}
		}
		System.out.println("No visible \"" + text + "\" to tap");
	}

	private View findText(View view, String text, boolean within) {
		// Hidden or fully clipped views are skipped along with their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = findText(group.getChildAt(i), text, within);
				if (found != null) {
					return found;
				}
			}
		}
		// Children are tried before their parent. Exact: trimmed text or content description
		// equals, ignoring case. Within: the text contains it, ignoring case.
		if (within ? view instanceof TextView && ((TextView) view).getText().toString().toLowerCase().contains(text.toLowerCase())
			: view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)
			|| view.getContentDescription() != null && view.getContentDescription().toString().equalsIgnoreCase(text)) {
			return view;
		}
		return null;
	}

	private void drag(float x0, float y0, float x1, float y1) {
		View root = foregroundRoot();
		// Twelve moves 16 ms apart: on a 540 px wide window swipe-left goes from x 486 to x 54 in
		// about 192 ms.
		touch(root, x0 * root.getWidth(), y0 * root.getHeight(), x1 * root.getWidth(), y1 * root.getHeight(), 12);
	}

	/** A press at (x0, y0), moves in the given number of steps to (x1, y1), then a release. */
	private void touch(View root, float x0, float y0, float x1, float y1, int moves) {
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		float x = x0, y = y0;
		for (int i = 1; i <= moves; i++) {
			// About one frame between moves, so the views see a speed as from a finger.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// The last move lands exactly on (x1, y1); with moves 0 the release comes at (x0, y0).
			x = x0 + (x1 - x0) * i / moves;
			y = y0 + (y1 - y0) * i / moves;
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	// ---- what the screen shows

	/** The windows on screen, bottom first: the top activity's, its dialogs, and windows of no activity. */
	private List<View> roots() {
		List<IBinder> hidden = new ArrayList<>();
		// Every activity but the top is covered, so its window is left out by its token.
		for (int i = 0; i < activities.size() - 1; i++) {
			hidden.add(activities.get(i).get().getWindow().getAttributes().token);
		}
		List<View> roots = new ArrayList<>();
		WindowManagerGlobal global = WindowManagerGlobal.getInstance();
		for (String name : global.getViewRootNames()) {
			View root = global.getRootView(name);
			if (root != null && root.isShown() && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
				// Toasts are left out of the windows and printed as text by show.
				if (params.type != WindowManager.LayoutParams.TYPE_TOAST && !hidden.contains(params.token)) {
					roots.add(root);
				}
			}
		}
		return roots;
	}

	private View foregroundRoot() {
		List<View> roots = roots();
		if (roots.isEmpty()) {
			throw new IllegalStateException("nothing is on screen: the app is closed (try launch)");
		}
		// The last window is the one on top.
		return roots.get(roots.size() - 1);
	}

	private void show(int index, String step) throws Exception {
		System.out.println();
		System.out.println(String.format("== %02d %s", index, step));
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		canvas.drawColor(Color.BLACK);
		if (preview != null) {
			System.out.println("Foreground: live wallpaper preview (" + previewService.getClass().getName() + ")");
			// Before the engine has posted a frame the screen stays black.
			if (ShadowSurfaceHolder.frame != null) {
				canvas.drawBitmap(ShadowSurfaceHolder.frame, 0, 0, null);
			}
			System.out.println("Texts: \"Settings\"");
		} else {
			System.out.println("Foreground: " + (activities.isEmpty() ? "(none: the app is closed)"
				: activities.get(activities.size() - 1).get().getClass().getName()));
			List<String> texts = new ArrayList<>();
			for (View root : roots()) {
				drawWindow(canvas, root);
				collectTexts(root, texts);
			}
			System.out.println("Texts: " + String.join(" | ", texts));
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		// Compared by reference: the same toast is printed once, and a new toast with equal text
		// again.
		if (toast != null && toast != lastToast) {
			System.out.println("Toast: " + toast);
			lastToast = toast;
		}
		// 00 is the launch, the steps follow from 01.
		File file = new File(screens, String.format("%02d.png", index));
		FileOutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: " + file.getPath());
	}

	private void drawWindow(Canvas canvas, View root) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
		// MATCH_PARENT takes the screen size, WRAP_CONTENT at most the screen, any other value
		// exactly that size.
		int w = measureSpec(params.width, width);
		int h = measureSpec(params.height, height);
		root.measure(w, h);
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
			// dimAmount 0.6 gives alpha 153 of black over all windows drawn before this one.
			canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
		}
		// Gravity 0 counts as centred; only horizontal centre and vertical centre or bottom move
		// the window, any other side stays at 0. A 300 px high centred window on 960 px starts at
		// y 330.
		int gravity = params.gravity == 0 ? Gravity.CENTER : params.gravity;
		int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? (width - root.getMeasuredWidth()) / 2 : 0;
		int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? (height - root.getMeasuredHeight()) / 2
			: (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? height - root.getMeasuredHeight() : 0;
		canvas.save();
		canvas.translate(x, y);
		root.draw(canvas);
		canvas.restore();
	}

	private int measureSpec(int size, int screen) {
		if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
			return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
		}
		if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
			return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
		}
		return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
	}

	private void collectTexts(View view, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim().replace("\n", " / ");
			if (!text.isEmpty()) {
				texts.add('"' + text + '"');
			}
		}
		// The children of an AdapterView with no items are not collected.
		if (view instanceof ViewGroup && !(view instanceof AdapterView && ((AdapterView<?>) view).getCount() == 0)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
