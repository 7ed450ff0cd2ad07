package com.aldenor.homebase.feed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.aldenor.homebase.content.*;
import com.aldenor.homebase.controllers.RssServiceController;
import com.aldenor.homebase.controllers.RssServiceStatusIntent;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.LockScreenTest;
import com.aldenor.homebase.util.HashUtil;
import com.aldenor.lockScreen.service.HomeBaseService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The feed needs the stand-in server (stubs/server) on 127.0.0.1:80. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScreenLoaderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Forgetting the cached config makes the FeedUrl written to the "cfg" prefs below the one
		// actually read.
		LockScreenTest.forgetCachedConfig();
	}

	/** Loads the feed at url in the feed service, as a category change asks for it; the last status. */
	private RssServiceStatusIntent loadFeed(String url, int... categoryIds) throws Exception {
		// commit() writes before returning, so the service started next reads this URL.
		Prefs.getPrefs(app, "cfg").edit().putString("json", "{\"FeedUrl\":\"" + url + "\"}").commit();
		// 360 by 640 matches the w360dp-h640dp-mdpi qualifiers; at mdpi one dp is one pixel.
		RssServiceController.startRssUpdateSized(app, categoryIds, 360, 640);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(HomeBaseService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(HomeBaseService.class, intent).create().startCommand(0, 1);
		// the loader's thread ends with a status of screens or of an error
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Poll up to 1200 times at 50 ms, about a minute, until the latest status carries screens
		// or an error.
		for (int i = 0; i < 1200 && (sent.isEmpty() || !isFinal(sent.get(sent.size() - 1))); i++) {
			Thread.sleep(50);
			sent = shadowOf(app).getBroadcastIntents();
		}
		// Run whatever the loader posted to the main thread before the statuses are checked.
		shadowOf(Looper.getMainLooper()).idle();
		// the first status tells of loading
		assertEquals(RssServiceStatusIntent.getUpdateAction(), sent.get(0).getAction());
		assertFalse(sent.get(0).hasExtra("scr") || sent.get(0).hasExtra("err"));
		return new RssServiceStatusIntent(sent.get(sent.size() - 1));
	}

	private static boolean isFinal(Intent status) {
		return status.hasExtra("scr") || status.hasExtra("err");
	}

	private ScreenList savedScreens() throws Exception {
		return new ScreenList(new JSONObject(Prefs.getPrefs(app, "screenList").getString("screens")));
	}

	private Bitmap cached(ImageSpec spec) {
		return ImageCache.isCached(app, spec) ? BitmapFactory.decodeFile(ImageCache.getPath(app, spec)) : null;
	}

	private Bitmap slice(Article article) {
		return cached(new SliceImageSpec(article.toJson().optString("imageName")));
	}

	private void assertDueIn(long minutes, long start) {
		long due = Prefs.getLong(app, "updateTime") - start;
		// The next update must be due in [minutes, minutes + 1) after start; the extra minute
		// absorbs load time. For 30 that is 1 800 000 to 1 859 999 ms.
		assertTrue(String.valueOf(due), due >= minutes * 60000 && due < (minutes + 1) * 60000);
	}

	@Test
	public void feedOfTheSelectedCategoriesIsLoadedProcessedCachedAndSaved() throws Exception {
		long start = System.currentTimeMillis();
		// five of the six screens have stories of TOP STORIES (7) or SPORT (2); a double needs two
		assertEquals(5, loadFeed("http://api.sdkvendor.example/feed", 7, 2).getIntExtra("scr", 0));
		ScreenList screens = savedScreens();
		assertEquals(5, screens.size());
		// the first size asked for is kept for later loads
		assertEquals(640, Prefs.getPrefs(app, "resolution").getInt("height"));
		for (int s = 0; s < screens.size(); s++) {
			Screen screen = screens.getScreen(s);
			assertEquals(s % 2 == 1, screen.isDoubleStory());
			for (int a = 0; a < screen.getArticleCount(); a++) {
				Article article = screen.getArticle(a);
				assertTrue(article.getCategoryId() == 7 || article.getCategoryId() == 2);
				// a single story's reflection has the screen's shape, a double one's folded corner
				// is a strip three times as tall
				Bitmap image = cached(article.getSpec());
				// A single story gives 640/360, about 1.78; a double gives three times that, about
				// 5.33. The tolerance is 0.1.
				assertEquals((s % 2 == 1 ? 3 : 1) * 16f / 9, (float) image.getHeight() / image.getWidth(), 0.1f);
				// slices (the home page's thumbnail of the next screen) are made of screen 1 only
				assertEquals(s == 1, slice(article) != null);
			}
		}
		Article first = screens.getScreen(0).getArticle(0);
		assertEquals("http://api.sdkvendor.example/stories/story01", first.getUrl());
		// imageName is the hash of the image URL, so one URL always maps to one cache file.
		assertEquals(HashUtil.hash("http://api.sdkvendor.example/images/story01.png"), first.toJson().getString("imageName"));
		assertDueIn(30, start);
	}

	@Test
	public void failedFeedIsReportedAndRetriedInTenMinutes() throws Exception {
		long start = System.currentTimeMillis();
		assertTrue(loadFeed("http://api.sdkvendor.example/no-such-feed", 7).hasError());
		// A failed load saves no screens, leaving an empty string.
		assertEquals("", Prefs.getPrefs(app, "screenList").getString("screens"));
		assertDueIn(10, start);
	}

	private static String item(String title, String image, int width, int height) {
		// The explicit %1$s repeats the title in the link. The ordinary %s after it still takes
		// the next argument, the image.
		return String.format("{\"Title\":\"%s\",\"Link\":\"http://s/%1$s\",\"Provider\":\"P\",\"ProviderId\":1,\"CategoryId\":4,"
				+ "\"Image\":{\"Link\":\"%s\",\"Width\":%d,\"Height\":%d}}", title, image, width, height);
	}

	@Test
	public void smallImagesAndEmptyScreensAreSkippedAndTheSliceIsOfTheSecondScreen() throws Exception {
		// Port 0 lets the system pick a free port, read back for the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String img = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (path.startsWith("/img/")) {
				// Actual sizes: "big" is 2000 by 2000, the rest 300 by 300. The filter uses the
				// Width and Height given in the feed.
				int size = path.endsWith("big") ? 2000 : 300;
				ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", body);
			} else {
				String screen = "{\"DisplayType\":%d,\"RefreshOrderType\":2,\"RefreshOnSwipe\":false,\"AllowPopupAd\":false,\"Articles\":[%s]}";
				// Screen 1 holds only "tiny" (100 wide), so it ends up empty and is dropped.
				// Screen 3 loses "flat" (100 high) and keeps b and c.
				body.write(("{\"ScreensCount\":3,\"MaxScreensOnLoad\":25,\"Cookies\":\"\",\"Screens\":["
						+ String.format(screen, 1, item("tiny", img + 1, 100, 300)) + ","
						+ String.format(screen, 1, item("a", img + 2, 300, 300)) + ","
						+ String.format(screen, 2, item("b", img + 3, 300, 300) + "," + item("c", img + "big", 2000, 2000)
								+ "," + item("flat", img + 4, 300, 100)) + "]}").getBytes("UTF-8"));
			}
			exchange.sendResponseHeaders(200, body.size());
			exchange.getResponseBody().write(body.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			loadFeed("http://127.0.0.1:" + server.getAddress().getPort() + "/feed", 4, 9);
		} finally {
			server.stop(0);
		}
		// stories whose image is announced at 100 wide or high or less are left out, and so is a
		// screen left empty
		ScreenList screens = savedScreens();
		assertEquals(2, screens.size());
		assertEquals("a", screens.getScreen(0).getArticle(0).getTitle());
		assertEquals(2, screens.getScreen(1).getArticleCount());
		// slices come from the second screen kept
		assertNull(slice(screens.getScreen(0).getArticle(0)));
		// the 2000x2000 image is decoded at half size, the most that still covers 360x640
		assertEquals(1000, slice(screens.getScreen(1).getArticle(1)).getWidth());
	}
}
