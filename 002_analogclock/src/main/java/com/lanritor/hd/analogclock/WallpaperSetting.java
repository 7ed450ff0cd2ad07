/*
 * Lets the user pick the number of balloons on a seek bar, starting from the value saved in
 * AppPrefs. Only OK writes the new value back; Cancel closes the screen without saving.
 */
package com.lanritor.hd.analogclock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class WallpaperSetting extends Activity{
	
	AppPrefs objPref;
	
	SeekBar seeknum;
	TextView textnum;
	Button btnOk;
	Button btnCancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wallpaper_setting);
		
		objPref = new AppPrefs(WallpaperSetting.this);
		
		seeknum = (SeekBar)findViewById(R.id.seekballoon);
		textnum = (TextView)findViewById(R.id.txtNoballoons);
		
		
		textnum.setText("Number of balloons: " + objPref.getNumberofballoon());
		// The seek bar starts at the saved count, so reopening the screen shows the previous
		// choice.
		seeknum.setProgress(objPref.getNumberofballoon());
		
		btnOk = (Button)findViewById(R.id.btnSet);
		btnCancel =(Button)findViewById(R.id.btnCancle);
		
		seeknum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Dragging updates only the label; the preference keeps its old value until OK is
				// pressed.
				textnum.setText("Number of balloons: " + progress);
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current bar position is saved at the moment of the click, then the screen
				// closes.
				objPref.setNumberofballoon(seeknum.getProgress());
				finish(); 
				}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}

}
