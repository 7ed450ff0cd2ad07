package com.aldenor.homebase.util;

import org.json.JSONArray;

public class JsonArrays {
	public static JSONArray fromInts(int[] values) {
		JSONArray array = new JSONArray();
		for (int value : values) {
			array.put(value);
		}
		return array;
	}
}
