/*
 * One feed entry, filled field by field by FeedParser.parseItem.
 */
package com.aldenor.homebase.feed;

public class FeedItem {

	public ImageInfo image;
	
	public String title;
	public String link;
	
	public String provider;
	public int providerId;

	public int categoryId;
	
	
}
