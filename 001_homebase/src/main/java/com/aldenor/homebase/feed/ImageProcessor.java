/*
 * Turns downloaded images into display bitmaps shaped by a target size, the screen's by default,
 * and its height-to-width ratio. createReflection fills a target-shaped canvas with the mirrored
 * image and darkens it downward; for short images it also overlays a blurred copy on the lower
 * half. cropThumbnail center-crops to half the ratio. createFoldedCorner makes a narrow dark strip
 * with its top-left triangle cleared.
 */
package com.aldenor.homebase.feed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader.TileMode;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.aldenor.homebase.ui.util.DensityUtils;

public class ImageProcessor {

	private final Context context;

	public ImageProcessor(Context context) {
		this.context = context;
		setSize(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
	}

	/**
	 * this(context) first sets the screen size, which setSize here then replaces.
	 */
	public ImageProcessor(Context context, int width, int height) {
		this(context);
		setSize(width, height);
		Log.v("HomeBaseSDK", "Image processing size " + width + "x" + height);
	}

	private int width;
	private int height;
	private float aspectRatio;

	private void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// 1080x1920 gives about 1.78, the figure used in the examples below.
		this.aspectRatio = (float) height / (float) width;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Center-crops only when the ratio is outside [minRatio, maxRatio] and otherwise returns the
	 * same object: 1000x3000 with maxRatio 1.78 keeps 1000x1780 from row 610.
	 */
	private Bitmap cropToRatio(Bitmap bitmap, float maxRatio, float minRatio) {
		float currentRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
		int cropY;
		int cropX;
		if (currentRatio > maxRatio) {
			int newHeight = (int) (bitmap.getWidth() * maxRatio);
			cropY = (bitmap.getHeight() - newHeight) / 2;
			bitmap = Bitmap.createBitmap(bitmap, 0, cropY, bitmap.getWidth(),
					newHeight);
		} else if (currentRatio < minRatio) {
			int newWidth = (int) (bitmap.getHeight() / minRatio);
			cropX = (bitmap.getWidth() - newWidth) / 2;
			bitmap = Bitmap.createBitmap(bitmap, cropX, 0, newWidth,
					bitmap.getHeight());
		}
		return bitmap;
	}

	/**
	 * Only downscales, keeping the ratio: 2000x1000 at 1080 becomes 1080x540.
	 */
	private Bitmap scaleToWidth(Bitmap bitmap, int imgWidth) {
		if (bitmap.getWidth() > imgWidth) {
			float ratio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
			int newHeight = (int) (imgWidth * ratio);
			bitmap = Bitmap.createScaledBitmap(bitmap, imgWidth, newHeight, true);
		}
		return bitmap;
	}

	/**
	 * Blurs in place: the result is copied back into the bitmap, and all RenderScript objects are
	 * destroyed afterwards.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void blurRenderScript(Bitmap bitmap, int radius) {
		RenderScript rs = RenderScript.create(context);
		ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap,
				Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
		blurScript.setInput(tmpIn);
		Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
		blurScript.setRadius(radius);
		blurScript.forEach(tmpOut);
		tmpOut.copyTo(bitmap);
		tmpOut.destroy();
		tmpIn.destroy();
		blurScript.destroy();
		rs.destroy();
	}

	// Software box blur used where RenderScript intrinsics are unavailable
	static Bitmap blurFast(Bitmap bmp, int radius) {
		// Each pass sets a pixel to the mean of its eight neighbours at distance r. Per channel,
		// the masked values are summed, shifted right by 3 to divide by 8 and masked again, with
		// alpha forced opaque. The radius halves each pass, so radius 2 runs r = 2 then 1.
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] pix = new int[w * h];
		bmp.getPixels(pix, 0, w, 0, 0, w, h);
		for (int r = radius; r >= 1; r /= 2) {
			for (int i = r; i < h - r; i++) {
				for (int j = r; j < w - r; j++) {
					int tl = pix[(i - r) * w + j - r];
					int tr = pix[(i - r) * w + j + r];
					int tc = pix[(i - r) * w + j];
					int bl = pix[(i + r) * w + j - r];
					int br = pix[(i + r) * w + j + r];
					int bc = pix[(i + r) * w + j];
					int cl = pix[i * w + j - r];
					int cr = pix[i * w + j + r];
					pix[(i * w) + j] = 0xFF000000 | ((tl & 0xFF) + (tr & 0xFF)
							+ (tc & 0xFF) + (bl & 0xFF) + (br & 0xFF)
							+ (bc & 0xFF) + (cl & 0xFF) + (cr & 0xFF)
							>> 3 & 0xFF) | ((tl & 0xFF00) + (tr & 0xFF00)
							+ (tc & 0xFF00) + (bl & 0xFF00) + (br & 0xFF00)
							+ (bc & 0xFF00) + (cl & 0xFF00) + (cr & 0xFF00)
							>> 3 & 0xFF00) | ((tl & 0xFF0000) + (tr & 0xFF0000)
							+ (tc & 0xFF0000) + (bl & 0xFF0000) + (br & 0xFF0000)
							+ (bc & 0xFF0000) + (cl & 0xFF0000) + (cr & 0xFF0000)
							>> 3 & 0xFF0000);
				}
			}
		}
		Bitmap newBitmap = Bitmap.createBitmap(bmp);
		newBitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return newBitmap;
	}

	public Bitmap createReflection(Bitmap bitmap) {
		// The canvas has the scaled image's width and that width times aspectRatio as its height,
		// so MIRROR tiling repeats a shorter image flipped below itself.
		bitmap = cropToRatio(bitmap, aspectRatio, aspectRatio / 2);
		bitmap = scaleToWidth(bitmap, width);
		Bitmap refBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				(int) (bitmap.getWidth() * aspectRatio), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(refBitmap);

		Paint bitmapPaint = new Paint();
		BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.MIRROR,
				TileMode.MIRROR);
		bitmapPaint.setShader(bitmapShader);
		canvas.drawPaint(bitmapPaint);

		Paint shaderPaint = new Paint();
		LinearGradient shader = new LinearGradient(0, 0, 0,
				refBitmap.getHeight(),
				new int[] { 0x00000000, 0x80000000, 0xEE000000,
						0xFF000000 }, new float[] { 0, 0.5f, 0.75f, 1 },
				TileMode.CLAMP);
		shaderPaint.setShader(shader);
		canvas.drawPaint(shaderPaint);

		float imgRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
		// With 1.78 the cut-off is about 1.42, so a 1080x540 image is blurred.
		if (imgRatio < aspectRatio * 0.8) {
			float blurDensity = 4.0f;
			int blurRadius = 2;
			// At density 3 this is 12: a 1080x1920 canvas is blurred at 90x160 and then scaled
			// back up, widening the radius-2 blur.
			int blurWidth = Math.round(DensityUtils.getDensity(context)
					* blurDensity);
			Bitmap blurredBitmap = Bitmap.createScaledBitmap(refBitmap,
					refBitmap.getWidth() / blurWidth,
					refBitmap.getHeight() / blurWidth, true);

			// blurRenderScript writes into its argument, while blurFast returns a new bitmap.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				blurRenderScript(blurredBitmap, blurRadius);
			} else {
				blurredBitmap = blurFast(blurredBitmap, blurRadius);
			}

			bitmap = Bitmap.createScaledBitmap(blurredBitmap,
					refBitmap.getWidth(), refBitmap.getHeight(), true);

			Paint shaderPaint2 = new Paint();
			BitmapShader bitmapShader2 = new BitmapShader(bitmap,
					TileMode.CLAMP, TileMode.CLAMP);
			int[] colors = new int[] { 0x00000000, 0x00000000, 0xFF000000,
					0xFF000000 };
			float[] locations = new float[] { 0, 0.45f, 0.55f, 1 };
			LinearGradient shader2 = new LinearGradient(0, 0, 0,
					refBitmap.getHeight(), colors, locations, TileMode.CLAMP);
			// DST_IN keeps the blur only where the gradient is opaque: it is hidden over the top
			// 45 percent and full from 55 percent down.
			shaderPaint2.setShader(new ComposeShader(bitmapShader2, shader2,
					PorterDuff.Mode.DST_IN));
			canvas.drawPaint(shaderPaint2);
		}

		// Recycles the rescaled blur, or otherwise the cropped and scaled image; that is the
		// caller's own bitmap when neither step copied it.
		bitmap.recycle();
		return refBitmap;
	}

	public Bitmap cropThumbnail(Bitmap bitmap) {
		// Equal bounds force half the ratio, about 0.89: a 1000x1000 image keeps 1000x888 from row
		// 56.
		return cropToRatio(bitmap, aspectRatio * 0.5f, aspectRatio * 0.5f);
	}

	public Bitmap createFoldedCorner(Bitmap bitmap) {
		float imgRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();

		// shrinks bitmap for processing
		int tmpWidth = (int) (height / 2 / imgRatio);
		// With a 1920 target, 800x600 becomes 1280x960. Cropping to three times the ratio, about
		// 5.33, then leaves a strip about 180 wide.
		int tmpHeight = (int) (tmpWidth * imgRatio);
		bitmap = Bitmap.createScaledBitmap(bitmap, tmpWidth, tmpHeight, true);
		bitmap = cropToRatio(bitmap, aspectRatio * 3, aspectRatio * 3);

		Bitmap foldedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(foldedBitmap);

		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(canvas.getWidth(), 0);
		path.lineTo(0, canvas.getHeight());
		path.lineTo(0, 0);

		Paint cutOutPaint = new Paint();
		cutOutPaint.setStyle(Paint.Style.FILL);
		cutOutPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR));

		Paint bitmapPaint = new Paint();
		bitmapPaint.setAlpha(127);

		Paint shadowPaint = new Paint();
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setStyle(Paint.Style.STROKE);
		shadowPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
		shadowPaint.setAntiAlias(true);
		shadowPaint.setShadowLayer(DensityUtils.dpToPx(context, 4),
				DensityUtils.dpToPx(context, 2), DensityUtils.dpToPx(context, 2), Color
						.argb(0xFF, 0x00, 0x00, 0x00));

		Paint borderPaint = new Paint();
		borderPaint.setColor(Color.BLACK);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
		borderPaint.setAntiAlias(true);

		// Order matters: the shadowed diagonal is drawn before CLEAR wipes the top-left triangle,
		// so only the shadow below the line survives, and the border comes last.
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawLine(canvas.getWidth(), 0, 0, canvas.getHeight(), shadowPaint);
		canvas.drawPath(path, cutOutPaint);
		canvas.drawLine(canvas.getWidth(), 0, 0, canvas.getHeight(), borderPaint);

		return foldedBitmap;
	}

}
