/*
 * Launcher screen of the analog clock live wallpaper app. On creation it measures the screen,
 * derives several pixel sizes from it and saves them in AppPrefs. When online it also loads a
 * banner and an interstitial ad. Its three buttons open the live wallpaper picker, this app's Play
 * Store page and the SettingFragment app list. A back press shows a rate-me dialog while the
 * stored rate flag is 0.
 */
package com.lanritor.hd.analogclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.aldenor.homebase.api.HomeBaseAPI;

public class MainActivity extends Activity
{
	Button setwallpaper;
	/**
	 * Screen width and height in pixels, filled by getScreenDimension; they stay 0 until it runs.
	 */
	int swidth=0,sheight=0;
	int w95=0,h40,h205;
	int w200;
	Display display;
	Button rateme;
	AppPrefs objPref;
	Button moreapp;
	ConnectionDetector cd;
	

	private InterstitialAd interstitial; 

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		HomeBaseAPI.start(this);

		// Runs before the size math below, which reads swidth and sheight.
		getScreenDimension();
		
		cd=new ConnectionDetector(this);



		// Percent of screen height, truncated toward zero: a 1920 px tall screen gives 1920 *
		// 25.62 / 100 = 491.9, stored as 491.
		h205 = (int) ((sheight * 25.62) / 100);

		objPref=new AppPrefs(MainActivity.this);

		// The three branches cover every width, so h40 and w95 are always set. A 1080 x 1920
		// screen takes this branch: h40 = 1920 * 4.09 / 100 = 78 and w95 = 1080 * 38.75 / 100 =
		// 418.
		if(swidth>=700)
		{
			h40 = (int) ((sheight * 4.09) / 100);
			w95=(int) ((swidth * 38.75) / 100);
		}

		else if((swidth>320))
		{
			// Widths 321 to 699. A 480 x 800 screen gives h40 = 800 * 6.25 / 100 = 50 and w95 =
			// 480 * 31.25 / 100 = 150.
			h40 = (int) ((sheight * 6.25) / 100);

			w95=(int) ((swidth * 31.25) / 100);
		}

		else if((swidth<=320))
		{ 		 

			h40 = (int) ((sheight * 15.62) / 100);		


			w95=(int) ((swidth * 31.25) / 100);		   

		} 


		// For a 1080 px width, 1080 * 41.66 / 100 = 449.9, stored as 449.
		w200=(int) ((swidth * 41.66) / 100);

		// Persists the derived sizes so they can be read back from AppPrefs later without
		// measuring again.
		objPref.setSheight(sheight);
		objPref.setSwidth(swidth);
		objPref.setBallloonheight(w95);
		objPref.setBallloonwidth(w95);
		objPref.setBallloonwidth(w95);
		objPref.setW200(w200);
		objPref.setW40(h40);

		// Ads are only requested when ConnectionDetector reports a connection, so an offline start
		// skips both.
		if (cd.isConnectingToInternet()) {
			loadBannerAd();
			displayAdMobInAd();
		}


		setwallpaper = (Button) findViewById(R.id.btnSetwallpaper);
		rateme= (Button) findViewById(R.id.btnRateMe);
		moreapp= (Button) findViewById(R.id.btnMoreApp);

		setwallpaper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each button click sends a new banner request while online.
				if (cd.isConnectingToInternet()) {
					loadBannerAd();
				}

				Intent intent = new Intent();
				// From API 16 the intent names DemoClockLiveWallpaperService in this package, so
				// the system opens that wallpaper's preview directly. Older releases only get the
				// general live wallpaper chooser.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(
							WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(MainActivity.class.getPackage()
									.getName(), DemoClockLiveWallpaperService.class
									.getCanonicalName()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivityForResult(intent, 0);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivityForResult(intent, 0);


				}

			}
		});
		rateme.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (cd.isConnectingToInternet()) {
					loadBannerAd();
				}


				openStorePage();
			}
		});
		moreapp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (cd.isConnectingToInternet()) {
					loadBannerAd();
				}
				// SettingFragment extends FragmentActivity, so an explicit intent starts it.
				Intent i=new Intent(MainActivity.this,SettingFragment.class);
				startActivity(i);
			}
		});
	}
	/**
	 * Reads the default display size in pixels through the older Display getters into swidth and
	 * sheight. onCreate calls it before deriving any size.
	 */
	public void getScreenDimension()
	{
		display=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		swidth=display.getWidth();
		sheight=display.getHeight();
	}
	/** This app's page in the Play Store, or a toast when there is no store to open it. */
	private void openStorePage() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Modal rate-me prompt, shown on back while the rate flag is 0. Rate and Never store 1, so the
	 * prompt stops appearing, while Not now stores 0, so it returns on the next back press. Every
	 * button also finishes the activity.
	 */
	private void showRateMedailog() {

		final Dialog dialog = new Dialog(MainActivity.this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.ratemedialog);
		// Lets touches outside the dialog window pass to the windows behind it, rather than being
		// held by the dialog.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		// A transparent window background leaves only the layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		final TextView view=(TextView)dialog.findViewById(R.id.lblMsg);

		final Button btnOk = (Button) dialog.findViewById(R.id.btnRateMe);
		Button btnNotnow = (Button)dialog.findViewById(R.id.btnNotnow);
		Button btnNever = (Button) dialog.findViewById(R.id.btnNever);

		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				objPref.setRatemeflag(1);
				openStorePage();
				finish();
			}
		});

		btnNotnow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				objPref.setRatemeflag(0);
				MainActivity.this.finish();
			}
		});
		btnNever.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				objPref.setRatemeflag(1);
				MainActivity.this.finish();
			}
		});

		// Swallow all keys so the dialog can only be closed via its buttons
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
				return true;
			}
		});

		dialog.show();
	}

	@Override
	public void onBackPressed() {

		// Flag 0 means neither Rate nor Never has been chosen yet, so back opens the prompt
		// instead of closing.
		if(objPref.getRatemeflag()==0)
		{
			showRateMedailog();
		}
		else
		{
			finish();	
		}
	}

	/**
	 * Looks up the banner in the current layout and sends a fresh request on every call.
	 */
	public void loadBannerAd(){
		AdView mAdView = (AdView) findViewById(R.id.adView);               
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * Creates a new interstitial on each call and shows it as soon as it loads, through the
	 * listener's onAdLoaded.
	 */
	public void displayAdMobInAd(){
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId(Common.AM_KEY);

		AdRequest adRequest = new AdRequest.Builder()
		.build();


		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		// The listener is attached right after loadAd. Loading is asynchronous, so the listener is
		// already in place when the load callback arrives.
		interstitial.setAdListener(new AdListener(){
			public void onAdClosed()
			{
				super.onAdClosed();

			}

			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);

			}

			public void onAdLeftApplication()
			{
				super.onAdLeftApplication();

			}

			public void onAdLoaded()
			{
				super.onAdLoaded();
				// Shows the ad the moment it is ready, covering whatever screen is current.
				displayInterstitial();

			}

			public void onAdOpened()
			{
				super.onAdOpened();

			}   

		}    ); 
	}
	/**
	 * Guards show(): nothing happens unless a load has completed.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();

		}
	}


}
