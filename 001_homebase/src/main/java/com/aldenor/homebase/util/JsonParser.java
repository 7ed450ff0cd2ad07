package com.aldenor.homebase.util;

import org.json.JSONObject;

public class JsonParser {
	public static JSONObject parse(String url) {
		return null;
	}
}
