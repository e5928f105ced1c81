// Plain stand-in for the Chartboost SDK's com.chartboost.sdk.Chartboost, used so MainActivity runs here (no network).
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost SHARED = new Chartboost();
	private boolean interstitialOpen;

	private Chartboost() {
	}

	public static Chartboost sharedChartboost() {
		return SHARED;
	}

	/** A new host activity starts with no interstitial of ours open. */
	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.d(TAG, "onCreate appId=" + appId);
		interstitialOpen = false;
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void startSession() {
		Log.d(TAG, "startSession");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	/** The interstitial goes with its activity. */
	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
		interstitialOpen = false;
	}

	public void showInterstitial() {
		Log.d(TAG, "showInterstitial");
		interstitialOpen = true;
	}

	/** Closes our interstitial and returns true if one is open, else returns false. */
	public boolean onBackPressed() {
		if (interstitialOpen) {
			Log.d(TAG, "onBackPressed: closing interstitial");
			interstitialOpen = false;
			return true;
		}
		Log.d(TAG, "onBackPressed: no interstitial open");
		return false;
	}
}
