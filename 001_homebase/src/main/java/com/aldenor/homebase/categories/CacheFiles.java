/*
 * Keeps files unpacked from a zip into the app cache directory in step with a version marker, the
 * string 3.07 stored in other/sdk.ver. extractIfVersionChanged unpacks cacheZip via
 * FileUtils.extract only when the marker is absent or different. It writes the marker only after
 * extract returns true, so otherwise the next call tries again. getCacheFile and getCachePath
 * resolve folder/name under the cache directory.
 */
package com.aldenor.homebase.categories;

import android.content.Context;
import android.util.Log;

import com.aldenor.homebase.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CacheFiles {

	public static File getCacheFile(Context context, String folder, String name) {
		File cache = context.getCacheDir();
		return new File(cache, folder + File.separator + name);
	}

	public static void extractIfVersionChanged(Context context, String cacheZip) {
		if (!isVersionCurrent(context)
				&& FileUtils.extract(cacheZip, context.getCacheDir())) {
			writeVersionMarker(context);
		}
	}

	public static boolean isVersionCurrent(Context context) {
		boolean current = false;
		File versionFile = getCacheFile(context, "other", "sdk.ver");
		try (BufferedReader bufferedReader = new BufferedReader(new FileReader(versionFile))) {
			// readLine returns null for an empty file, which compares false. A missing or
			// unreadable file also leaves current false, so extraction runs again.
			current = "3.07".equals(bufferedReader.readLine());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return current;
	}

	public static String getCachePath(Context context, String folder, String name) {
		File cache = context.getCacheDir();
		return (new File(cache, folder + File.separator + name)).getAbsolutePath();
	}

	private static void writeVersionMarker(Context context) {
		File versionFile = getCacheFile(context, "other", "sdk.ver");
		try {
			versionFile.createNewFile();
		} catch (IOException e) {
			Log.w("HomeBaseSDK", e.getClass().getSimpleName() + " : "
					+ e.getMessage());
			// If the file can't be created nothing is written, and the next check reports the
			// cache as stale.
			return;
		}
		try {
			FileWriter fileWriter = new FileWriter(versionFile);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write("3.07");
			bufferedWriter.close();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
