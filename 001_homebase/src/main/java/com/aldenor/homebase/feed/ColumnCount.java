/*
 * Column layouts; fromCode is one-based, so 1 is SINGLE, 2 is DOUBLE, and other codes throw.
 */
package com.aldenor.homebase.feed;

public enum ColumnCount {

	SINGLE,
	DOUBLE;

	public static ColumnCount fromCode(int code) {
		ColumnCount[] values = ColumnCount.values();
		return values[code - 1];
	}
	
}
