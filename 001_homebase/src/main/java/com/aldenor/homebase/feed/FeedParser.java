/*
 * Streams a JSON array of feed objects into FeedItem instances with Android's JsonReader,
 * descending into parseImage for each nested Image object. The reader must sit at the array's
 * opening bracket, and parseFeed consumes through the closing one. An empty array gives an empty
 * list.
 */
package com.aldenor.homebase.feed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedParser {

	public static List<FeedItem> parseFeed(JsonReader reader)
			throws IOException {
		List<FeedItem> items = new ArrayList<FeedItem>();
		reader.beginArray();
		while (reader.hasNext()) {
			items.add(parseItem(reader));
		}
		reader.endArray();
		return items;
	}

	private static FeedItem parseItem(JsonReader reader) throws IOException {
		FeedItem item = new FeedItem();
		reader.beginObject();
		// Keys match case-sensitively. skipValue discards unknown values whole, nested ones
		// included, so the reader stays aligned. Keys that never appear leave null strings and
		// zero ints.
		while (reader.hasNext()) {
			String key = reader.nextName();
			if ("Image".equals(key)) {
				item.image = parseImage(reader);
			} else if ("Title".equals(key)) {
				item.title = reader.nextString();
			} else if ("Link".equals(key)) {
				item.link = reader.nextString();
			} else if ("Provider".equals(key)) {
				item.provider = reader.nextString();
			} else if ("ProviderId".equals(key)) {
				// nextInt throws on null or non-numeric values, and nothing here catches it, so
				// one bad item fails the whole feed.
				item.providerId = reader.nextInt();
			} else if ("CategoryId".equals(key)) {
				item.categoryId = reader.nextInt();
			} else if ("Provider".equals(key)) {
				item.provider = reader.nextString();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return item;
	}

	private static ImageInfo parseImage(JsonReader reader) throws IOException {
		ImageInfo imageInfo = new ImageInfo();
		reader.beginObject();
		while (reader.hasNext()) {
			String key = reader.nextName();
			if ("Link".equals(key)) {
				imageInfo.link = reader.nextString();
			} else if ("Width".equals(key)) {
				imageInfo.width = reader.nextInt();
			} else if ("Height".equals(key)) {
				imageInfo.height = reader.nextInt();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return imageInfo;
	}

}
