package com.aldenor.homebase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.SdkState;
import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.settings.HomeBasePrefs;
import com.aldenor.homebase.urls.UrlBuilder;
import com.aldenor.lockScreen.activities.EulaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EulaTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<TextView> texts = new ArrayList<TextView>();
	private ImageView logo;

	private Activity start() {
		Activity activity = Robolectric.buildActivity(EulaActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		collect(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		return activity;
	}

	private void collect(View view) {
		if (view instanceof TextView)
			texts.add((TextView) view);
		if (view instanceof ImageView)
			logo = (ImageView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i));
	}

	private TextView text(String text) {
		for (TextView view : texts)
			if (text.equals(view.getText().toString()))
				return view;
		return null;
	}

	@Test
	public void showsLogoTitleBodyAndButtons_okAcceptsAndGoesOnToTheTutorial() {
		// the SDK's resources are in the cache, as after its first update
		CacheFiles.extractIfVersionChanged(app, UrlBuilder.getResourcesUrl());
		Activity activity = start();

		String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
		assertEquals("Thank you for downloading\n" + label + "!", texts.get(0).getText().toString());
		URLSpan[] links = ((Spanned) texts.get(1).getText()).getSpans(0, texts.get(1).length(), URLSpan.class);
		assertEquals(2, links.length);
		assertTrue(links[0].getURL().endsWith("privacy") && links[1].getURL().endsWith("eula"));

		// the placeholder circle drawn half transparent, the opaque app icon in its middle
		Bitmap bitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
		assertEquals(96, bitmap.getWidth());
		assertEquals(0, Color.alpha(bitmap.getPixel(2, 2)));
		assertEquals(0x80, Color.alpha(bitmap.getPixel(12, 48)), 2);
		assertEquals(0xff, Color.alpha(bitmap.getPixel(48, 48)));

		text("OK").performClick();
		assertTrue(activity.isFinishing());
		assertTrue(HomeBasePrefs.getEulaAnswer(app));
		assertEquals("com.aldenor.lockScreen.activities.TutorialActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelRecordsTheRefusalAndTheSdkStaysOff() {
		Activity activity = start();
		text("Cancel").performClick();
		assertTrue(activity.isFinishing());
		assertTrue(HomeBasePrefs.hasAnswer(app));
		assertFalse(HomeBasePrefs.getEulaAnswer(app));
		assertEquals(SdkState.EulaDeclined, HomeBaseSdk.getState(app));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
