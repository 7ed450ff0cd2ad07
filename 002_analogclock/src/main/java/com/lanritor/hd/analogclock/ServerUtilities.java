package com.lanritor.hd.analogclock;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static com.lanritor.hd.analogclock.CommonUtilities.SERVER_URL;
import static com.lanritor.hd.analogclock.CommonUtilities.TAG;
import static com.lanritor.hd.analogclock.CommonUtilities.displayMessage;

/**
 * Registers the device's GCM id with the app's server: one form-encoded POST of regId, name and
 * email to SERVER_URL.
 */
public final class ServerUtilities {

	/**
	 * On a 200 answer the device is marked as registered on the server and a message is
	 * broadcast; returns whether that happened.
	 */
	static boolean register(final Context context, String name, String email, final String regId) {
		Log.i(TAG, "registering device (regId = " + regId + ")");
		try {
			post(SERVER_URL, "regId=" + URLEncoder.encode(regId, "UTF-8")
					+ "&name=" + URLEncoder.encode(name, "UTF-8")
					+ "&email=" + URLEncoder.encode(email, "UTF-8"));
			GCMRegistrar.setRegisteredOnServer(context, true);
			displayMessage(context, "Your device is registered with the server");
			return true;
		} catch (IOException e) {
			Log.e(TAG, "Failed to register on server: " + e);
			return false;
		}
	}

	private static void post(String endpoint, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			conn.disconnect();
		}
	}
}
