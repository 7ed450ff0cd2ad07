/*
 * Runs the splash screen: it routes first-time users to the disclaimer, sets up GCM push
 * registration, then fetches app and trending data from a settings URL and stores it in SQLite
 * before opening MainActivity. After a 3-second delay, getAppSettingData sends one Volley request,
 * and its JSON response is kept in shared fields. startDecodingAppSettingData and
 * DecodeAppSettingData then pass control back and forth in a fixed chain: AppMaster, then
 * TodayTrandingMaster, then MainActivity. A failed request skips the chain and opens MainActivity
 * at once.
 */
package com.lanritor.hd.analogclock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends Activity {

	private RequestQueue mVolleyQueue;
		SQLiteDatabase myDatabase;
		DatabaseAdapter objDb;
		AppPrefs objPref;
		
		ConnectionDetector cd;
		AlertDialogManager alert = new AlertDialogManager();
		
		JSONArray jsonTrandingData;
		JSONArray jsonAppData;
		JSONArray jsonArrayBorders;
		JSONArray jsonArrayStickers;
		JSONArray jsonArrayABCs;

		String AppDataSuccess;
		String TodayTrandingSuccess;
		
		JSONObject responseAppData;
		

		JsonObjectRequest jsonObjRequest;
	
//***** START GCM
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	// Notifiaction Receiver
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{	    	    				        
			intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());
			// Releasing wake lock
			WakeLocker.release();
		}
	};
	

	//************ END GCM
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			setContentView(R.layout.splash);
			
			mVolleyQueue = Volley.newRequestQueue(this);

			objDb = new DatabaseAdapter(this);
			
			objPref = new AppPrefs(this);

			cd = new ConnectionDetector(this);
			
			
		// The flag is compared as the string "false". On that path the activity finishes without
		// registering the receiver or making any request.
		if (objPref.getDisclaimer_flag().equals("false")) {
				Intent i = new Intent(this, Disclaimer.class);
				startActivity(i);
				finish();
				
			} else {
				
				// Check For Internet Connectivity and then proceed ---
				
				
				cd = new ConnectionDetector(getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
								
				// A missing connection only shows a dialog; the flow goes on, and the later
				// request fails into its error listener, which opens MainActivity.
				if (!isInternetPresent) {
					// Internet Connection is not present
					alert.showAlertDialog(
							Splash.this,
							"Internet Connection Error",
							"Please connect to working Internet connection",
							false);
				}
			
				
	//*** START GCM
				String SenderID = "YOUR_GCM_SENDER_ID";
				
				getIntent();

				// Make sure the device has the proper dependencies
				GCMRegistrar.checkDevice(this);
				// Make sure the manifest permissions were properly set
				GCMRegistrar.checkManifest(this);
				
				// The receiver is registered only on this branch, so on the disclaimer path
				// unregisterReceiver in onDestroy throws, and the try/catch there absorbs it.
				registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
				// Get GCM registration id
				final String regId = GCMRegistrar.getRegistrationId(this);
				
				// Check if regid already presents
				if (regId.equals("")) 
				{
					
					// Registration is not present, register now with GCM
					GCMRegistrar.register(this, SenderID);
					
	                 new Handler().postDelayed(new Runnable() 
	                 {
	                    @Override
	                 	public void run() 
	                 	{
	                	}
	                 },2000);
					
				}
				else
			 	{
			 	    // Device is already registered on GCM
			 	    if (GCMRegistrar.isRegisteredOnServer(this))
			 	    {
			 	    	// Skips registration.
	                   	new Handler().postDelayed(new Runnable() 
	                   	{
	                      @Override
	                   	  public void run() 
	                   	  {
	                	  }
	                   	 },2000);
					
			 	    }
				    else
				    {
				    	// Try to register again, but not in the UI thread.
				    	// It's also necessary to cancel the task in onDestroy().

				    	final Splash splash = this;
				    	// The field holds the running task so onDestroy can cancel it if the
				    	// activity closes first.
				    	mRegisterTask = new AsyncTask<Void, Void, Void>()
				    	{
				    		@Override
				    		protected Void doInBackground(Void... params) 
				    		{
				    			// Register on our server
				    			ServerUtilities.register(splash, "", "", regId);
				    			return null;
			    			}

				    		@Override
				    		protected void onPostExecute(Void result) 
				    		{
				    			// Clearing the field stops onDestroy from cancelling a task that
				    			// has already finished.
				    			mRegisterTask = null;
				    		}
				    	};

				    	mRegisterTask.execute(null, null, null);				    	
				    }
				}
			
			// The settings fetch starts 3000 ms after onCreate, so the splash layout stays up for
			// at least that long even on a fast network.
			new Handler().postDelayed(new Runnable() 
			{
	       		  @Override
	       		  public void run() 
	       		  {
	       			  getAppSettingData();	  
	       		  		      		  
	       		  }
	       		 }, 3000);
			
			}
	}

	@Override
	protected void onDestroy() 
	{
		if (mRegisterTask != null) 
		{
			mRegisterTask.cancel(true);
			}
		try 
		{
			unregisterReceiver(mHandleMessageReceiver);
		    GCMRegistrar.onDestroy(this);
		} 
		catch (Exception e) 
		{
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

		
	

		// START Decoding JSON Data and Store into Database	
		private void getAppSettingData() {

			String Url = CommonUtilities.SettingUrl;

			// A blank or single-space stored AMID becomes amid=0; a stored "57" becomes amid=57,
			// so the request carries the last AMID saved by a previous run.
			if (objPref.getLastAMID().equals("")
					|| objPref.getLastAMID().equals(" ")) {
				Url = Url + "amid=0";
			} else {
				Url = Url + "amid=" + objPref.getLastAMID();
			}			
			
			Uri.Builder builtUri = Uri.parse(Url).buildUpon();

			Log.e("URl ", Url);

			jsonObjRequest = new JsonObjectRequest(Method.GET,
					builtUri.toString(), (JSONObject) null,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							try {

								responseAppData = response;

								// Both flags are read as strings before decoding starts. If either
								// key is missing, getString throws, the catch only prints it, and
								// the splash screen is never left.
								AppDataSuccess = responseAppData
										.getString("AppDataSuccess");
								TodayTrandingSuccess = responseAppData
										.getString("TodayTrandingSuccess");
																
								startDecodingAppSettingData("AppMaster");

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							// No error type is told apart: a failed request opens MainActivity with
							// the rows stored before.
							if (error instanceof NetworkError) {
							} else if (error instanceof ServerError) {
							} else if (error instanceof AuthFailureError) {
							} else if (error instanceof ParseError) {
							} else if (error instanceof NoConnectionError) {
							} else if (error instanceof TimeoutError) {
							}
							startActivity(new Intent(Splash.this, MainActivity.class));
							finish();
						}
					});

			// Volley's DefaultRetryPolicy takes timeout, retry count and backoff multiplier: the
			// first try waits 30000 ms and one retry waits 30000 + 30000 × 1 = 60000 ms before the
			// error listener runs.
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
			jsonObjRequest.setTag("TAG_REQUEST");
			mVolleyQueue.add(jsonObjRequest);

		}

		/**
		 * Moves the chain one step. For each type, a flag of "1" hands that array to
		 * DecodeAppSettingData, whose onPostExecute calls back here or opens MainActivity. Any
		 * other flag skips straight to the next step.
		 */
		public void startDecodingAppSettingData(String type) {
			try {
				if (type.equalsIgnoreCase("AppMaster")) {

					// For example, AppDataSuccess "0" goes directly to the trending step without
					// touching AppMaster.
					if (AppDataSuccess.toString().equals("1")) {
						jsonAppData = responseAppData
								.getJSONArray("AppMaster");
						new DecodeAppSettingData(jsonAppData, type).execute();
					} else {
						startDecodingAppSettingData("TodayTrandingMaster");
					}

				} else if (type
						.equalsIgnoreCase("TodayTrandingMaster")) {

					if (TodayTrandingSuccess.toString().equals("1")) {
						jsonTrandingData = responseAppData
								.getJSONArray("TodayTrandingMaster");
						new DecodeAppSettingData(jsonTrandingData, type)
								.execute();
					} else {
						Intent i = new Intent(Splash.this, MainActivity.class);
						startActivity(i);
						finish();
					}					

				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Writes one JSON array into its table off the UI thread; type picks the table and also
		 * the next step taken in onPostExecute.
		 */
		public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
			JSONArray jsonArr;
			String type;

			public DecodeAppSettingData(JSONArray response, String type) {
				this.jsonArr = response;
				this.type = type;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected String doInBackground(Object... params) {
				try {

					// The database is opened by name on each run and closed in the finally block,
					// whichever branch is taken.
					myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);

					if (type.equalsIgnoreCase("AppMaster")) {

						if (AppDataSuccess.toString().equals("1")) {

							// AppMaster rows are only ever inserted, never cleared, unlike the
							// trending table below.
							String InsertImageMasterQuery = "INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status) VALUES (?,?,?,?,?,?,?,?);";
							SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

							myDatabase.beginTransaction();
							try {
								for (int j = 0; j < jsonArr.length(); j++) {

									JSONObject jObj = jsonArr.getJSONObject(j);
									InsertImageMasterStatement.clearBindings();
									InsertImageMasterStatement.bindString(1, jObj.getString("AMID").toString());
									InsertImageMasterStatement.bindString(2, jObj.getString("DAID").toString());
									InsertImageMasterStatement.bindString(3, jObj.getString("PackageName").toString());
									InsertImageMasterStatement.bindString(4, jObj.getString("AppName").toString());
									InsertImageMasterStatement.bindString(5, jObj.getString("IconPath").toString());
									InsertImageMasterStatement.bindString(6, jObj.getString("FullScreenPath").toString());
									InsertImageMasterStatement.bindString(7, jObj.getString("Category").toString());
									InsertImageMasterStatement.bindString(8, jObj.getString("Status").toString());
									InsertImageMasterStatement.execute();
								

								}
								// For Storing LastAMID into SharedPrefrences
								JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
								// The AMID of the array's last element becomes the amid for the
								// next launch. With rows 10, 11 and 12 it stores "12". An empty
								// array makes getJSONObject(-1) throw inside the inner catch, so
								// the stored value stays as it was.
								objPref.setLastAMID(jObj
										.getString("AMID"));
								Log.e("AMID ", " :: " + objPref.getLastAMID());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}		

					} 
					else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
						if (TodayTrandingSuccess.toString().equals("1")) {
							
							// The delete and the inserts share one transaction, so the trending
							// table is replaced as a whole with the new array.
							String DeleteData = "DELETE FROM TodayTrandingMaster WHERE 1";
							SQLiteStatement DeleteDataStatement = myDatabase.compileStatement(DeleteData);

							String InsertImageMasterQuery = "INSERT INTO TodayTrandingMaster(TTID, AMID) VALUES (?,?);";
							SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

							myDatabase.beginTransaction();
							try {
								DeleteDataStatement.clearBindings();
								DeleteDataStatement.execute();
								for (int j = 0; j < jsonArr.length(); j++) {

									JSONObject jObj = jsonArr.getJSONObject(j);
									
									InsertImageMasterStatement.clearBindings();
									InsertImageMasterStatement.bindString(1, jObj.getString("TTID").toString());
									InsertImageMasterStatement.bindString(2, jObj.getString("AMID").toString());
									InsertImageMasterStatement.execute();


								}
								jsonArr.getJSONObject(jsonArr.length() - 1);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}

					}

					// Because the inner catch blocks swallow row errors, this commits every row
					// inserted before a failing one, and those rows stay in the table.
					myDatabase.setTransactionSuccessful();
					myDatabase.endTransaction();

				} catch (Exception e) {
					// Both this path and the normal path return null, so onPostExecute continues
					// the chain whether or not the write worked.
					e.printStackTrace();
					System.gc();
					return null;
				} finally {
					Log.e("Insert ", "Success");
					myDatabase.close();
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// AppMaster is always followed by the trending step, which then opens MainActivity
				// itself.
				if (type.equalsIgnoreCase("AppMaster")) {

					startDecodingAppSettingData("TodayTrandingMaster");
				} 
				else if (type.equalsIgnoreCase("TodayTrandingMaster")) {

					Intent i = new Intent(Splash.this, MainActivity.class);
					startActivity(i);
					finish();
				}
			}
		}; 	


}
