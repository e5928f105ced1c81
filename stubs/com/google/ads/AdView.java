// Plain stand-in for the AdMob SDK's com.google.ads.AdView, used so MainActivity runs here (no network).
// A real view (a plain "Ad" banner) so it can be laid out and hidden.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private static final String TAG = "AdView";

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		Log.d(TAG, "AdView adUnitId=" + adUnitId);
	}

	public void loadAd(AdRequest adRequest) {
		Log.d(TAG, "loadAd");
	}

	public void destroy() {
		Log.d(TAG, "destroy");
	}
}
