// Plain stand-in for the AdMob SDK's com.google.ads.InterstitialAd, used so MainActivity runs here (no network).
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
	private static final String TAG = "InterstitialAd";
	private AdListener adListener;

	public InterstitialAd(Activity activity, String adUnitId) {
		Log.d(TAG, "InterstitialAd adUnitId=" + adUnitId);
	}

	public void setAdListener(AdListener adListener) {
		Log.d(TAG, "setAdListener");
		this.adListener = adListener;
	}

	/** The ad is "received" at once: the listener's onReceiveAd(this) is called synchronously. */
	public void loadAd(AdRequest adRequest) {
		Log.d(TAG, "loadAd");
		if (adListener != null) {
			adListener.onReceiveAd(this);
		}
	}

	public void show() {
		Log.d(TAG, "show");
	}

	public void stopLoading() {
		Log.d(TAG, "stopLoading");
	}
}
