/*
 * Process-wide singleton wrapping a Google Analytics tracker and Firebase Analytics. init must run
 * before getInstance, which returns null until then. setChannel tags both analytics clients with a
 * channel, and trackInstall sends a screen view carrying campaign parameters built from the
 * package name and the stored "channel" preference.
 */
package com.renleria.base.utils;

import android.content.Context;
import android.os.Bundle;

import com.renleria.base.helper.SPHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Google Firebase事件
 */
public class FirebaseEvent {

	private static FirebaseEvent sInstance;
	private Tracker sTracker;
	private Context mContext;
	private FirebaseAnalytics mAnalytics;

	private FirebaseEvent(Context context, String tracker) {
		mContext = context;
		sTracker = GoogleAnalytics.getInstance(context).newTracker(tracker);
		mAnalytics=FirebaseAnalytics.getInstance(context);
	}

	/**
	 * Null until init has been called.
	 */
	public static FirebaseEvent getInstance() {
		return sInstance;
	}

	public static FirebaseEvent init(Context context, String tracker) {
		// Only the first call creates the instance; later calls ignore their context and tracker
		// arguments.
		if (sInstance == null) {
			sInstance = new FirebaseEvent(context, tracker);
		}

		return sInstance;
	}

	public Tracker getTracker() {
		return sTracker;
	}

	public void setChannel(String channel){
		// The channel goes to the tracker and, through default event parameters, to every later
		// Firebase event.
		sTracker.set("channel",channel);
		Bundle bundle=new Bundle();
		bundle.putString("channel",channel);
		mAnalytics.setDefaultEventParameters(bundle);
	}

	public void trackInstall(String screenName) {

		Tracker tracker = getTracker();
		// Set screen name.
		tracker.setScreenName(screenName);
		// Build the install referrer link.
		String referrerUri = "https://play.google.com/store/apps/details?id="+mContext.getPackageName()+"&referrer=utm_source%3D"+SPHelper.getString(mContext, "channel")+"%26utm_medium%3Dcpc%26utm_term%3Dfootball%26utm_content%3Dwatch%2520game%26utm_campaign%3Dworld%2520cup%26anid%3Dadmob";
		// The stored "channel" preference fills utm_source, and setCampaignParamsFromUrl reads the
		// campaign fields from that query string into the screen-view hit.
		tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(referrerUri)
				.build());
	}


}
