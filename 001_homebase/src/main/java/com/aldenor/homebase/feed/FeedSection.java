package com.aldenor.homebase.feed;

import java.util.List;

/**
 * A public data holder with no validation; any field may be null.
 */
public class FeedSection {

	public ColumnCount layout;
	public OrderMode order;

	public boolean isRefreshOnSwipe;
	public boolean allowPopupAd;
	
	public List<FeedItem> items;
	
}
