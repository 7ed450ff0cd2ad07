package com.aldenor.homebase.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import android.util.Log;

public class FileUtils {
	/** Downloads the zip at url and unpacks it into dir; true when every entry was written. */
	public static boolean extract(String url, File dir) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			ZipInputStream zip = new ZipInputStream(connection.getInputStream());
			try {
				byte[] buffer = new byte[8192];
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					File file = new File(dir, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						int count;
						while ((count = zip.read(buffer)) > 0) out.write(buffer, 0, count);
					} finally {
						out.close();
					}
				}
			} finally {
				zip.close();
			}
			return true;
		} catch (IOException e) {
			Log.w("HomeBaseSDK", e.getClass().getSimpleName() + " while extracting " + url + " : " + e.getMessage());
			return false;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	/** A GET of url that has answered 200; any other answer is an IOException. */
	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		return connection;
	}
}
