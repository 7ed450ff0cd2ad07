package com.aldenor.homebase.controllers;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import com.aldenor.homebase.DeviceInfoCollector;
import com.aldenor.homebase.events.EventLog;
import com.aldenor.homebase.events.InfoEvent;

class RemoteLogPoster implements Runnable
{
	final BackgroundSoundServiceController owner;
	
	private final String url;
	private final String body;
	
	public RemoteLogPoster(BackgroundSoundServiceController backgroundSoundServiceController, String url, String body)
	{
		this.owner = backgroundSoundServiceController;
		this.url = url;
		this.body = body;
	}
	
	@Override
	public void run()
	{
		JSONObject json;
		try
		{
			json = new JSONObject(body);
		}
		catch (JSONException ex)
		{
			Log.w("HomeBaseSDK", ex.getClass().getSimpleName() + " while restore remote log info from json : " + ex.getMessage());
			return;
		}
		
		EventLog eventLog = new EventLog(json);
		DeviceInfoCollector.populateDeviceInfo(owner.context, eventLog);
		
		String body = new InfoEvent(eventLog).toJson().toString();
		HttpParams httpParams = new BasicHttpParams();
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
		HttpClient httpclient =  new DefaultHttpClient(httpParams);		
		HttpPost post = new HttpPost(url);
		post.setHeader("Content-Type", "application/json");
    	
    	try
    	{
    		post.setEntity(new StringEntity(body));
		}
    	catch (UnsupportedEncodingException ex)
    	{
			Log.w("HomeBaseSDK", ex.getClass().getSimpleName() + " while encoding remote logger body");
			return;
		}

        try
        {
        	HttpResponse response = httpclient.execute(post);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			{
				Log.w("HomeBaseSDK", "Bad server response : " + response.getStatusLine().getStatusCode());
			}
        }
        catch (IOException ex)
    	{
			Log.w("HomeBaseSDK", ex.getClass().getSimpleName() + " while sending : " + ex.getMessage());
		}
        finally
        {
        	httpclient.getConnectionManager().shutdown();
        }
	}
}
