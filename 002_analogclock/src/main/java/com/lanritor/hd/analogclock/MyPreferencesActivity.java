/*
 * Settings screen for the live wallpaper, built from the prefs XML resource. Three preferences get
 * click handlers: one opens this app's Play Store page and one opens the Common.MORE_APP link. The
 * third opens a seek-bar dialog that stores the icon count in AppPrefs and then calls
 * DemoClockLiveWallpaperService.fillData.
 */
package com.lanritor.hd.analogclock;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

public class MyPreferencesActivity extends PreferenceActivity implements OnSharedPreferenceChangeListener {

	Preference pref_icon_number;
	Preference pref_rateus;
	Preference pref_moreapps;
	Handler handler;
	AppPrefs objPref;

	ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be inflated before the findPreference calls below, which return null
		// for keys not yet added.
		addPreferencesFromResource(R.xml.prefs);

		objPref=new AppPrefs(MyPreferencesActivity.this);
		handler = new Handler();
		pref_rateus = findPreference("rate_us");
		pref_moreapps = findPreference("more_apps");
		pref_icon_number = findPreference("icon_number");
		// Refreshes the shared Networkstatus1 instance's connected field; this activity also
		// becomes its stored context.
		Networkstatus1.getInstance(MyPreferencesActivity.this).isOnline(MyPreferencesActivity.this);

		pref_rateus.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				try {
					startActivity(intent);
					// The slide animation is applied only when the start succeeded, since the
					// exception skips this line.
					overridePendingTransition(R.anim.slide_left, 0);
				}
				catch (ActivityNotFoundException anfe) {
					Toast.makeText(MyPreferencesActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
				// Returning false marks the click as unhandled, so the preference's default click
				// processing still runs.
				return false;
			}
		});


		pref_moreapps.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Same flow as the rate handler, but with the link from Common.MORE_APP and the
				// same toast text on failure.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Common.MORE_APP));
				try {
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left, 0);

				}
				catch (ActivityNotFoundException anfe) {
					Toast.makeText(MyPreferencesActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
				return false;
			}

		});

		pref_icon_number.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showIconNumberDialog();

				return false;
			}

		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
	/**
	 * Dialog with a seek bar preset to the stored count. Dragging only updates the label; Set
	 * saves the progress and Cancel drops it.
	 */
	private void showIconNumberDialog() {

		final Dialog dialog = new Dialog(MyPreferencesActivity.this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.wallpaper_setting);
		// Lets touches outside the dialog reach the windows behind it.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		final SeekBar seeknum=(SeekBar)dialog.findViewById(R.id.seekballoon);
		final TextView textnum=(TextView)dialog.findViewById(R.id.txtNoballoons);
		textnum.setText("Number of Icons: "+objPref.getNumberofballoon());
		seeknum.setProgress(objPref.getNumberofballoon());

		final Button btnOk = (Button) dialog.findViewById(R.id.btnSet);
		Button btnCancel = (Button)dialog.findViewById(R.id.btnCancle);

		seeknum.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean arg2) {
				textnum.setText("Number of balloons: "+progress);

			}
		});


		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stores the new count before calling fillData, so anything it reads from AppPrefs
				// already sees the change.
				objPref.setNumberofballoon(seeknum.getProgress());
				DemoClockLiveWallpaperService.fillData();
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
