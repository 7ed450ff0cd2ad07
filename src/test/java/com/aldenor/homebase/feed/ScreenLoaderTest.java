package com.aldenor.homebase.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.aldenor.homebase.config.ConfigCache;
import com.aldenor.homebase.content.Article;
import com.aldenor.homebase.content.ImageCache;
import com.aldenor.homebase.content.Screen;
import com.aldenor.homebase.content.ScreenList;
import com.aldenor.homebase.content.SliceImageSpec;
import com.aldenor.homebase.controllers.RssServiceController;
import com.aldenor.homebase.controllers.RssServiceStatusIntent;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.util.HashUtil;
import com.aldenor.lockScreen.service.HomeBaseService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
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

/** Needs the stand-in server (stubs/server) on 127.0.0.1:80 for the feed job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScreenLoaderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void forgetCachedConfig() throws Exception {
		Field cached = ConfigCache.class.getDeclaredField("cachedConfig");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	private void setFeedUrl(String url) {
		Prefs.getPrefs(app, "cfg").edit().putString("json", "{\"FeedUrl\":\"" + url + "\"}").commit();
	}

	/** Starts the feed service as the lock screen does on a category change and waits for its end. */
	private void loadFeed(int... categoryIds) throws Exception {
		RssServiceController.startRssUpdateSized(app, categoryIds, 360, 640);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(HomeBaseService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(HomeBaseService.class, intent).create().startCommand(0, 1);
		long deadline = System.currentTimeMillis() + 60000;
		while (Prefs.getLong(app, "updateTime") == 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ScreenList savedScreens() throws Exception {
		return new ScreenList(new JSONObject(Prefs.getPrefs(app, "screenList").getString("screens")));
	}

	private boolean hasSlice(Article article) {
		return ImageCache.isCached(app, new SliceImageSpec(article.toJson().optString("imageName")));
	}

	private List<RssServiceStatusIntent> statuses() {
		List<RssServiceStatusIntent> statuses = new ArrayList<>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (RssServiceStatusIntent.getUpdateAction().equals(i.getAction())) {
				statuses.add(new RssServiceStatusIntent(i));
			}
		}
		return statuses;
	}

	@Test
	public void feedOfTheSelectedCategoriesIsLoadedProcessedCachedAndSaved() throws Exception {
		setFeedUrl("http://api.sdkvendor.example/feed");
		long start = System.currentTimeMillis();
		loadFeed(7, 2);

		ScreenList screens = savedScreens();
		// five of the six screens have stories of TOP STORIES (7) or SPORT (2); a double needs two
		assertEquals(5, screens.size());
		boolean single = false, dbl = false;
		for (int s = 0; s < screens.size(); s++) {
			Screen screen = screens.getScreen(s);
			single |= !screen.isDoubleStory();
			dbl |= screen.isDoubleStory();
			for (int a = 0; a < screen.getArticleCount(); a++) {
				Article article = screen.getArticle(a);
				assertTrue(article.getCategoryId() == 7 || article.getCategoryId() == 2);
				// the image is cached under the hash of its link, processed for its layout
				Bitmap image = BitmapFactory.decodeFile(ImageCache.getPath(app, article.getSpec()));
				// a single story's reflection has the screen's shape, a double one's folded corner a
				// strip three times as tall
				float ratio = (float) image.getHeight() / image.getWidth();
				if (screen.isDoubleStory()) {
					assertTrue(ImageCache.getPath(app, article.getSpec()).contains("/images2/"));
					assertEquals(3 * 640f / 360, ratio, 0.1f);
				} else {
					assertEquals(640f / 360, ratio, 0.02f);
				}
				// the slice (a thumbnail of the next screen) is made for screen 1 only
				assertEquals(s == 1, hasSlice(article));
			}
		}
		assertTrue(single && dbl);
		Article first = screens.getScreen(0).getArticle(0);
		assertEquals("City opens its new riverside park", first.getTitle());
		assertEquals("http://api.sdkvendor.example/stories/story01", first.getUrl());
		assertEquals(HashUtil.hash("http://api.sdkvendor.example/images/story01.png"), first.toJson().getString("imageName"));

		// the lock screen is told: loading, then the number of screens
		List<RssServiceStatusIntent> statuses = statuses();
		assertFalse(statuses.get(0).hasScreenExtra() || statuses.get(0).hasError());
		assertEquals(5, statuses.get(statuses.size() - 1).getIntExtra("scr", 0));
		// the next update is due in 30 minutes
		long due = Prefs.getLong(app, "updateTime") - start;
		assertTrue(String.valueOf(due), due >= 30 * 60000 && due < 31 * 60000);
	}

	@Test
	public void failedFeedIsReportedAndRetriedInTenMinutes() throws Exception {
		setFeedUrl("http://api.sdkvendor.example/no-such-feed");
		long start = System.currentTimeMillis();
		loadFeed(7);

		assertEquals("", Prefs.getPrefs(app, "screenList").getString("screens"));
		List<RssServiceStatusIntent> statuses = statuses();
		assertTrue(statuses.get(statuses.size() - 1).hasError());
		long due = Prefs.getLong(app, "updateTime") - start;
		assertTrue(String.valueOf(due), due >= 10 * 60000 && due < 11 * 60000);
	}

	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static String item(String title, String image, int width, int height) {
		return "{\"Title\":\"" + title + "\",\"Link\":\"http://s/" + title + "\",\"Provider\":\"P\",\"ProviderId\":1,"
				+ "\"CategoryId\":4,\"Image\":{\"Link\":\"" + image + "\",\"Width\":" + width + ",\"Height\":" + height + "}}";
	}

	@Test
	public void smallImagesAndEmptyScreensAreSkippedAndTheSliceIsOfTheSecondScreen() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		final String[] query = new String[1];
		final byte[] small = png(300, 300), big = png(2000, 2000);
		server.createContext("/img", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().endsWith("big") ? big : small;
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/feed", exchange -> {
			query[0] = exchange.getRequestURI().getQuery();
			String screen = "{\"DisplayType\":%d,\"RefreshOrderType\":2,\"RefreshOnSwipe\":false,\"AllowPopupAd\":false,\"Articles\":[%s]}";
			byte[] body = ("{\"ScreensCount\":3,\"MaxScreensOnLoad\":25,\"Cookies\":\"\",\"Screens\":["
					+ String.format(screen, 1, item("tiny", base + "/img/1", 100, 300)) + ","
					+ String.format(screen, 1, item("a", base + "/img/2", 300, 300)) + ","
					+ String.format(screen, 2, item("b", base + "/img/3", 300, 300) + "," + item("c", base + "/img/big", 2000, 2000)
							+ "," + item("flat", base + "/img/4", 300, 90)) + "]}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			setFeedUrl(base + "/feed");
			loadFeed(4, 9);
		} finally {
			server.stop(0);
		}

		assertTrue(query[0], query[0].startsWith("cat=4,9&"));
		// the screen whose only image is announced at 100 wide is dropped, and "flat" (90 high) too
		ScreenList screens = savedScreens();
		assertEquals(2, screens.size());
		assertEquals(1, screens.getScreen(0).getArticleCount());
		assertEquals("a", screens.getScreen(0).getArticle(0).getTitle());
		assertEquals(2, screens.getScreen(1).getArticleCount());
		// slices come from the second screen that is kept
		assertFalse(hasSlice(screens.getScreen(0).getArticle(0)));
		assertTrue(hasSlice(screens.getScreen(1).getArticle(0)));
		// the 2000x2000 image is decoded at half size, the most that still covers 360x640
		Bitmap slice = BitmapFactory.decodeFile(ImageCache.getPath(app,
				new SliceImageSpec(screens.getScreen(1).getArticle(1).toJson().getString("imageName"))));
		assertEquals(1000, slice.getWidth());
	}
}
