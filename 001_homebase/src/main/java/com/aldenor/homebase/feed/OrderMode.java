/*
 * Item ordering; fromCode is one-based, so 1 is RANDOM, 2 is INCREMENTAL, and other codes throw.
 */
package com.aldenor.homebase.feed;

public enum OrderMode {

	RANDOM,
	INCREMENTAL;

	public static OrderMode fromCode(int code) {
		OrderMode[] values = OrderMode.values();
		return values[code - 1];
	}
	
}
