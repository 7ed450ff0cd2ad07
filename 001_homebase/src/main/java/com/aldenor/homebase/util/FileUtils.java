package com.aldenor.homebase.util;

import java.io.File;

public class FileUtils {
	public static boolean extract(String url, File dir) {
		return false;
	}
}
