package com.lanritor.hd.analogclock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

/**
 * Shown by Splash while the disclaimer flag is "false". Accept stores "true" and goes back to
 * Splash for the rest of start-up; Leave closes the app and stores nothing.
 */
public class Disclaimer extends Activity {

	AppPrefs objPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.disclaimer);

		objPref = new AppPrefs(this);

		Button btnAccept = (Button) findViewById(R.id.btnAccept);
		Button btnLeave = (Button) findViewById(R.id.btnLeave);

		btnAccept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				objPref.setDisclaimer_flag("true");
				startActivity(new Intent(Disclaimer.this, Splash.class));
				finish();
			}
		});

		btnLeave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
