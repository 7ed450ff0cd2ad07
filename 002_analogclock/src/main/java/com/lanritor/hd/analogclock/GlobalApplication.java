/*
 * Keeps a static reference to the application instance and, when the application starts, creates a
 * DatabaseAdapter and calls createDatabase.
 */
package com.lanritor.hd.analogclock;

import android.app.Application;

public class GlobalApplication extends Application {

	public static final String TAG = GlobalApplication.class.getSimpleName();

	private static GlobalApplication mInstance;
	DatabaseAdapter objDb;
	
	@Override
	public void onCreate() {
		super.onCreate(); 
		mInstance = this;
		objDb = new DatabaseAdapter(getApplicationContext());
		objDb.createDatabase();    
	}
	

}
