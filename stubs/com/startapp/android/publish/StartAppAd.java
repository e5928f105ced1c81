// Plain stand-in for the StartApp SDK's com.startapp.android.publish.StartAppAd, used so MainActivity runs here (no network).
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	private static final String TAG = "StartAppAd";
	private final Context context;

	/** Called from a field initializer, before the activity's onCreate: only stores the context. */
	public StartAppAd(Context context) {
		this.context = context;
	}

	public static void init(Context context, String devId, String appId) {
		Log.d(TAG, "init devId=" + devId + " appId=" + appId);
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void showAd() {
		Log.d(TAG, "showAd");
	}

	public void loadAd() {
		Log.d(TAG, "loadAd");
	}
}
