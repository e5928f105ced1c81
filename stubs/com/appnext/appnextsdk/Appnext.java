// Plain stand-in for the Appnext SDK's com.appnext.appnextsdk.Appnext, used so MainActivity runs here (no network).
package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

public class Appnext {
	private static final String TAG = "Appnext";
	private String appId;

	public Appnext(Context context) {
		Log.d(TAG, "Appnext");
	}

	public void setAppID(String appId) {
		Log.d(TAG, "setAppID " + appId);
		this.appId = appId;
	}

	/** Shows the ad. */
	public void showBubble() {
		Log.d(TAG, "showBubble appId=" + appId);
	}
}
