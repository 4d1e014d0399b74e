/*
 * Singleton wrapper over FlurryAgent: init opens a session for an app id, log records a named
 * event, and exit ends the activity's session; a null or empty id starts no session.
 */
package com.ralleza.clientappname.app.thirdparty;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

public class Analytics {

	public static Analytics instance = null;
	
	public static Analytics getInstance(){
		if(instance == null){
			instance = new Analytics();
		}
		return instance;
	}
	
	public void init(Activity activity, String appId){
		if(appId != null && !appId.isEmpty()){
			FlurryAgent.onStartSession(activity, appId);
		}
	}
	
	public void log(String key){
		FlurryAgent.logEvent(key);
	}
	
	public void exit(Activity activity){
		FlurryAgent.onEndSession(activity);
	}
}
