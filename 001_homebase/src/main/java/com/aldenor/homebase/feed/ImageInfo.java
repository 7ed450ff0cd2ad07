package com.aldenor.homebase.feed;

/**
 * Filled from the feed's Image object; a missing Width or Height stays 0.
 */
public class ImageInfo {

	public int width;
	public int height;

	public String link;
	
}
