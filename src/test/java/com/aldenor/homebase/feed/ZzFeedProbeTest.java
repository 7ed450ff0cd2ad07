package com.aldenor.homebase.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzFeedProbeTest {
	@Test
	public void probe() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ImageProcessor p = new ImageProcessor(c, 480, 800);
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		Bitmap r = p.createReflection(b.copy(Bitmap.Config.ARGB_8888, true));
		System.out.println("reflection " + r.getWidth() + "x" + r.getHeight() + " " + Integer.toHexString(r.getPixel(10, 10)));
		Bitmap f = p.createFoldedCorner(b);
		System.out.println("folded " + f.getWidth() + "x" + f.getHeight());
		Bitmap t = p.cropThumbnail(b);
		System.out.println("thumb " + t.getWidth() + "x" + t.getHeight());
	}
}
