/*
 * Downloads feed screens on a background worker thread. enqueue queues a set of category ids and
 * starts a thread if none is running. run then repeatedly takes the next set, POSTs to the
 * configured feed URL and parses the sections, building a Screen per section and downloading and
 * processing each article image into the image cache. A newly queued request interrupts the
 * current section loop, so the worker moves on to it. When the queue is empty, the screens from
 * the last parsed response are saved, the cache is pruned and the listener gets the count, with
 * every callback made on the worker thread.
 */
package com.aldenor.homebase.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.aldenor.homebase.content.ImageCache;
import com.aldenor.homebase.content.ImageSpec;
import com.aldenor.homebase.content.JpegImageSpec;
import com.aldenor.homebase.content.Screen;
import com.aldenor.homebase.content.ScreenList;
import com.aldenor.homebase.content.ScreenManager;
import com.aldenor.homebase.content.SecondaryJpegImageSpec;
import com.aldenor.homebase.content.SliceImageSpec;
import com.aldenor.homebase.content.StandardArticle;
import com.aldenor.homebase.config.ConfigCache;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.image.BitmapWriter;
import com.aldenor.homebase.urls.UrlBuilder;
import com.aldenor.homebase.util.HashUtil;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenLoader implements Runnable {
	/**
	 * Holds the category id sets waiting for the worker; it is a concurrent queue because enqueue
	 * adds under the lock while run polls and checks the size without it.
	 */
	private Queue<int[]> pendingCategories;
	private final Context context;
	private final ScreenLoadListener listener;
	private final ImageProcessor bitmapProcessor;

	/**
	 * The current worker, or null once hasPending has seen an empty queue; it is only written
	 * under this object's lock.
	 */
	private Thread thread;

	public ScreenLoader(Context context, ImageProcessor bitmapProcessor, ScreenLoadListener listener) {
		this.context = context;
		this.bitmapProcessor = bitmapProcessor;
		this.listener = listener;
		this.pendingCategories = new ConcurrentLinkedQueue<int[]>();
	}

	/**
	 * Creates a new worker only when none exists or the last one has terminated; a worker that is
	 * still running picks up the new ids through its queue checks.
	 */
	public synchronized void enqueue(int[] categoryIds) {
		pendingCategories.add(categoryIds);
		if (thread == null || thread.getState() == Thread.State.TERMINATED) {
			thread = new Thread(this);
		}

		// A thread that is already running is not started again, since calling start twice throws
		// IllegalThreadStateException.
		if (thread.getState() == Thread.State.NEW) {
			thread.start();
		}
	}

	public void run() {
		listener.onStart();

		// Declared outside the loop so that the final save sees the list built from the last
		// response that parsed.
		ScreenList screens = new ScreenList();
		while (hasPending()) {
			String screensBaseUrl = ConfigCache.getConfig(context).getFeedUrl();
			int[] catIds = pendingCategories.poll();

			// The feed URL is read from the config on every pass, and the ids become the cat
			// parameter.
			String screensUrl = UrlBuilder.getScreensUrl(context, screensBaseUrl, catIds);
			URL url = toUrl(screensUrl);
			// A malformed URL drops this request without notifying the listener.
			if (url == null) {
				continue;
			}

			Iterable<FeedSection> sections;
			try {
				sections = fetchScreens(url);
				listener.onScreensLoaded();
			} catch (Exception e) {
				Log.w("FeedSDK", e.getClass().getSimpleName() + " while downloading screens json : " + e.getMessage());
				listener.onError(e);
				continue;
			}

			if (sections == null) {
				continue;
			}

			// Each parsed response replaces the screens gathered earlier, so only the latest
			// request's screens reach the save below.
			screens = new ScreenList();
			int sectionCounter = 0;
			for (FeedSection feed : sections) {
				// A request queued in the meantime abandons the rest of these sections, and the
				// outer loop then fetches it.
				if (pendingCategories.size() > 0) {
					break;
				}

				Screen screen;
				try {
					// sectionCounter counts only kept screens. Section 0 loads with highlight off;
					// once it is kept, section 1 loads with highlight on. If section 1 is skipped,
					// section 2 also gets the highlight.
					screen = loadScreen(feed, sectionCounter == 1);
				} catch (SocketTimeoutException e) {
					Log.w("FeedSDK", e.getClass().getSimpleName() + " while downloading image : " + e.getMessage());
					// the screens loaded so far are kept
					listener.onError(e);
					break;
				} catch (IOException e) {
					Log.w("FeedSDK", e.getClass().getSimpleName() + " while downloading image : " + e.getMessage());
					screen = null;
				} catch (OutOfMemoryError e) {
					Log.w("FeedSDK", e.getClass().getSimpleName() + " while processing image : " + e.getMessage());
					screen = null;
				}

				// Failed sections and screens whose hasMore is false are not added and do not
				// advance sectionCounter.
				if (screen == null || !screen.hasMore()) {
					Log.w("FeedSDK", "Empty screen skipped");
					continue;
				}

				++sectionCounter;

				screens.add(screen);
			}
		}

		// With no kept screen nothing is saved, pruned or completed, so the listener can get
		// onStart without onComplete.
		if (screens.size() > 0) {
			ScreenManager.saveScreens(context, screens);

			// delete files older than two days
			ImageCache.clearOlderThan(context, System.currentTimeMillis() - 172800000L);

			listener.onComplete(screens.size());
		}
	}

	/**
	 * Under the lock that enqueue takes, so ids queued while the worker ends start a new one.
	 */
	private synchronized boolean hasPending() {
		if (pendingCategories.size() > 0) {
			return true;
		}
		thread = null;
		return false;
	}

	/**
	 * Builds one Screen from a section, adding an article for each item whose image ends up
	 * cached. An I/O error on any item abandons the whole screen, and highlight additionally
	 * stores a cropped slice image for each item.
	 */
	private Screen loadScreen(FeedSection screen, boolean highlight) throws IOException {
		// initialize screen
		Screen result = new Screen(screen.layout == ColumnCount.DOUBLE, screen.order == OrderMode.RANDOM, screen.isRefreshOnSwipe, screen.allowPopupAd);

		for (FeedItem item : screen.items) {
			// load jpeg
			boolean isDoubleStory = screen.layout == ColumnCount.DOUBLE;

			// The hash of the image link names both cache entries and is stored in the article so
			// the image can be found again.
			String name = HashUtil.hash(item.image.link);
			JpegImageSpec image;
			if (isDoubleStory) {
				image = new SecondaryJpegImageSpec(name);
			} else {
				image = new JpegImageSpec(name);
			}
			SliceImageSpec sliceImage = new SliceImageSpec(name);

			boolean isCached = touchIfCached(image);
			if (!isCached) {
				// A null bitmap leaves the item uncached, so the cache check below drops its
				// article.
				Bitmap bitmap = downloadBitmap(item.image);
				if (bitmap != null) {
					if (highlight) {
						// The slice is cropped from the raw download, before the folded corner or
						// reflection is applied.
						if (!touchIfCached(sliceImage)) {
							saveBitmap(sliceImage, bitmap);
						}
					}

					Bitmap output;
					if (isDoubleStory) {
						output = bitmapProcessor.createFoldedCorner(bitmap);
					} else {
						output = bitmapProcessor.createReflection(bitmap);
					}
					ImageCache.saveBitmap(context, image, output);

					listener.onImageLoaded();
				}
			} else if (highlight && !touchIfCached(sliceImage)) {
				Bitmap bitmap = BitmapFactory.decodeFile(ImageCache.getPath(context, image));
				saveBitmap(sliceImage, bitmap);
			}

			// only articles with a cached image larger than 100x100 are shown
			boolean jpegFileExists = ImageCache.isCached(context, image);
			// The sizes checked are those declared in the feed, not the decoded bitmap's, so a
			// 120x80 entry is skipped even when cached.
			if (jpegFileExists && item.image.width > 100 && item.image.height > 100) {
				StandardArticle article = new StandardArticle(item.title, name, item.link, item.provider, item.providerId, item.categoryId);
				result.addArticle(article);
			} else {
				Log.w("FeedSDK", "Image skipped : " + item.image.link);
			}
		}

		return result;
	}

	/**
	 * POSTs the stored cookies as a JSON body and streams the reply; any cookies in the reply
	 * replace the stored ones.
	 */
	private Iterable<FeedSection> fetchScreens(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);

		String prefCookies = Prefs.getString(context, "cookies");

		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/json");
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		JSONObject object = new JSONObject();
		try {
			object.put("Cookies", prefCookies);
		} catch (JSONException e) {
			// ignore
		}
		out.write(object.toString().getBytes());
		out.close();

		// These defaults apply when the reply lacks these keys or sends them after Screens,
		// because reading stops at Screens.
		int screensCount = 50, maxScreensOnLoad = 25;
		Iterable<FeedSection> parsedScreens = new ArrayList<FeedSection>();
		try (JsonReader reader = new JsonReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("ScreensCount".equals(name)) {
					screensCount = reader.nextInt();
				} else if ("MaxScreensOnLoad".equals(name)) {
					maxScreensOnLoad = reader.nextInt();
				} else if ("Cookies".equals(name)) {
					Prefs.setString(context, "cookies", reader.nextString());
				} else if (name.equals("Screens")) {
					parsedScreens = ScreenParser.parseScreens(reader, screensCount, maxScreensOnLoad);
					// parseScreens may leave the array unfinished, and keys after Screens are
					// never read.
					break;
				} else {
					reader.skipValue();
				}
			}
		} finally {
			connection.disconnect();
		}

		return parsedScreens;
	}

	private static URL toUrl(String urlString) {
		try {
			return new URL(urlString);
		} catch (MalformedURLException e) {
			Log.w("FeedSDK", e.getClass().getSimpleName() + " : " + e.getMessage());
			return null;
		}
	}

	/**
	 * Connects within 10 s and reads within 60 s, passing the feed's declared size and the
	 * processor's target size to decodeScaled on the open stream.
	 */
	private Bitmap downloadBitmap(ImageInfo imageInfo) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(imageInfo.link).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);

		try (InputStream in = connection.getInputStream()) {
			return BitmapWriter.decodeScaled(in, imageInfo.width, imageInfo.height, bitmapProcessor.getWidth(), bitmapProcessor.getHeight());
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Crops the bitmap to a thumbnail and caches it under the slice spec.
	 */
	private void saveBitmap(SliceImageSpec image, Bitmap bitmap) throws IOException {
		Bitmap output = bitmapProcessor.cropThumbnail(bitmap);
		ImageCache.saveBitmap(context, image, output);
	}

	private boolean touchIfCached(ImageSpec image) {
		boolean imageFileExists = ImageCache.isCached(context, image);
		if (imageFileExists) {
			ImageCache.touch(context, image);
		}
		return imageFileExists;
	}
}
