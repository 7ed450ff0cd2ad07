package com.aldenor.homebase.controllers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.categories.LogoImageData;
import com.aldenor.homebase.ui.eula.EulaCallback;
import com.aldenor.homebase.ui.eula.EulaLayout;
import com.aldenor.homebase.ui.eula.EulaViewProvider;
import com.aldenor.homebase.ui.util.ViewCleaner;

public class EulaController extends ImmersiveController implements EulaCallback, EulaViewProvider {
	private View eulaView;

	@Override
	public View getContentRoot() {
		return eulaView;
	}

	// Half-transparent logo with the application icon drawn in its center
	@Override
	public Drawable getLogo() {
		byte[] imageBytes = Base64.decode(LogoImageData.getBase64(), Base64.DEFAULT);
		Bitmap tmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		Bitmap bitmap = Bitmap.createBitmap(tmp.getWidth(), tmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(); 
		paint.setAlpha(0x80);
		canvas.drawBitmap(tmp, 0, 0, paint); 
		tmp.recycle();
		
		int marginWidth = canvas.getWidth() / 9;
		int marginHeight = canvas.getHeight() / 9;
		Drawable icon = getActivity().getApplicationInfo().loadIcon(getActivity().getPackageManager());
		icon.setBounds(
			canvas.getWidth() / 2 - marginWidth,
			canvas.getHeight() / 2 - marginHeight,
			canvas.getWidth() / 2 + marginWidth,
			canvas.getHeight() / 2 + marginHeight
		);
		icon.draw(canvas);
		return new BitmapDrawable(getActivity().getResources(), bitmap);
	}

	@Override
	public void bindViews(TextView title, TextView body, TextView acceptButton, TextView declineButton) {
		title.setText("Thank you for downloading\n" + getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString() + "!");
		body.setText(Html.fromHtml(""
			+ "This app has an awesome feature that delivers stories directly to the lock screen. Click OK to enable.<br><br>"
			+ "<a href='http://legal.example/home/index.html?privacy'>Privacy Policy</a><br>"
			+ "<a href='http://legal.example/home/index.html?eula'>EULA</a><br>"));
		body.setMovementMethod(LinkMovementMethod.getInstance());
		acceptButton.setText(Html.fromHtml("<b>OK</b>"));
		declineButton.setText("Cancel");
	}

	@Override
	public void onEulaResult(boolean isAccepted) {
		HomeBaseSdk.setEulaAccepted(getActivity(), isAccepted);
		getActivity().finish();
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		eulaView = new EulaLayout(activity, this, this);
		activity.setContentView(eulaView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ViewCleaner.clean(eulaView);
		eulaView = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		HomeBaseSdk.markEulaPaused(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		HomeBaseSdk.markEulaShown(getActivity());
	}

}
