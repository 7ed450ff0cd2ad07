/*
 * Reads the Screens array of the feed reply into FeedSections up to a cap, taking the layout,
 * order, swipe and popup flags and the article list from each object.
 */
package com.aldenor.homebase.feed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

public class ScreenParser {
	
	public static Iterable<FeedSection> parseScreens(JsonReader reader, int screensCount, int maxScreensOnLoad) throws IOException {
		ArrayList<FeedSection> result = new ArrayList<FeedSection>();

		reader.beginArray();
		int i = 0;
		while (reader.hasNext()) {
			result.add(parseScreen(reader));
			// The cap is checked after adding, so a cap of 0 still reads one screen; with a cap of
			// 25 and 30 entries, 25 are returned.
			if (++i >= maxScreensOnLoad) {
				break;
			}
		}
		
		// The array is closed only when every entry was read; otherwise the reader is left inside
		// it.
		if (!reader.hasNext()) {
			reader.endArray();
		}
		
		return result;
	}

	private static FeedSection parseScreen(JsonReader reader) throws IOException {
		FeedSection result = new FeedSection();

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if ("DisplayType".equals(name)) {
				result.layout = ColumnCount.fromCode(reader.nextInt());
			} else if ("RefreshOrderType".equals(name)) {
				result.order = OrderMode.fromCode(reader.nextInt());
			} else if ("RefreshOnSwipe".equals(name)) {
				result.isRefreshOnSwipe = reader.nextBoolean();
			} else if ("AllowPopupAd".equals(name)) {
				result.allowPopupAd = reader.nextBoolean();
			} else if ("Articles".equals(name)) {
				result.items = FeedParser.parseFeed(reader);
			} else {
				// Unknown keys are skipped, and absent keys leave the FeedSection's initial
				// values.
				reader.skipValue();
			}
		}
		reader.endObject();

		return result;
	}
}
