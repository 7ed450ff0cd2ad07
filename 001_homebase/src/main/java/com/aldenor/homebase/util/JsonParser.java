package com.aldenor.homebase.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/** Downloads url and parses the answer as a JSON object; null when either fails. */
	public static JSONObject parse(String url) {
		HttpURLConnection connection = null;
		try {
			connection = FileUtils.open(url);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) out.write(buffer, 0, count);
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (IOException e) {
			Log.w("HomeBaseSDK", e.getClass().getSimpleName() + " while loading " + url + " : " + e.getMessage());
		} catch (JSONException e) {
			Log.w("HomeBaseSDK", "JSONException while parsing " + url + " : " + e.getMessage());
		} finally {
			if (connection != null) connection.disconnect();
		}
		return null;
	}
}
