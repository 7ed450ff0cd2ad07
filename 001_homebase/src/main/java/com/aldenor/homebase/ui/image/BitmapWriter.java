package com.aldenor.homebase.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes bitmaps to files and decodes downloaded images no larger than they need to be.
 */
public class BitmapWriter {
	public static void write(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) throws IOException {
		// The stream is closed even when compress fails or throws.
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(format, quality, out)) {
				throw new IOException("could not compress " + file);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Decodes the stream with the largest power-of-two sample size that still keeps the image, as
	 * announced (width x height), at least maxWidth x maxHeight; e.g. 2000x1600 against 480x800
	 * gives 2 (1000x800). An unknown size (0) decodes at full size. Null when the stream is no image.
	 */
	public static Bitmap decodeScaled(InputStream in, int width, int height, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = getSampleSize(width, height, maxWidth, maxHeight);
		return BitmapFactory.decodeStream(in, null, options);
	}

	private static int getSampleSize(int width, int height, int maxWidth, int maxHeight) {
		// 1 decodes at full size, which is also the result when the announced size is not known.
		int sampleSize = 1;
		if (width > 0 && height > 0) {
			// Doubles for as long as the next halving still meets both limits. With 2000x1600
			// against 480x800, 2 gives 1000x800 and 4 would give 400 high, so the loop stops at 2.
			while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}
}
