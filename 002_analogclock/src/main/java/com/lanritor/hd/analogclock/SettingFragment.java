/*
 * Activity that lists apps read from DatabaseAdapter in a ListView through SettingAdapter. It also
 * shows a banner ad and an interstitial that appears as soon as it loads.
 */
package com.lanritor.hd.analogclock;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

public class SettingFragment extends FragmentActivity {
	private InterstitialAd interstitial; 
	ArrayList<AppDataBeans> appDataBeansArrayList;
	DatabaseAdapter databaseAdapter;
	ListView listView;
	private SettingAdapter settingsAdapter;
	View view;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		listView = (ListView) findViewById(R.id.listView);

		appDataBeansArrayList = new ArrayList<AppDataBeans>();

		databaseAdapter = new DatabaseAdapter(SettingFragment.this);
		// Today's entries are added before the general ones, then the whole list is reversed.
		// Today [A, B] and general [C, D] become [A, B, C, D] and then [D, C, B, A], so general
		// entries come first.
		appDataBeansArrayList.addAll(databaseAdapter.getTodayAppData());
		appDataBeansArrayList.addAll(databaseAdapter.getAppdata());
		Collections.reverse(appDataBeansArrayList);
		settingsAdapter = new SettingAdapter(SettingFragment.this, R.layout.setting_list_item, appDataBeansArrayList);
		listView.setAdapter(settingsAdapter);
		// Both ads are requested on every creation, with no connectivity check first.
		displayAdMobInAd();
		loadBannerAd();

	}

	public void loadBannerAd(){
		AdView mAdView = (AdView) findViewById(R.id.adView);               
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * Creates a new interstitial on each call; its onAdLoaded shows it through
	 * displayInterstitial.
	 */
	public void displayAdMobInAd(){
		interstitial = new InterstitialAd(SettingFragment.this);
		interstitial.setAdUnitId(Common.AM_KEY);

		AdRequest adRequest = new AdRequest.Builder()
		.build();


		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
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
				displayInterstitial();

			}

			public void onAdOpened()
			{
				super.onAdOpened();

			}   

		}    ); 
	}
	/**
	 * Shows the interstitial only if its load has finished.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();

		}
	}

}
