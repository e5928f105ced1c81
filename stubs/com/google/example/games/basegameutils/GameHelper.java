// Plain stand-in for the Play Games sample's com.google.example.games.basegameutils.GameHelper, used so MainActivity runs here (no network).
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

public class GameHelper {
	private static final String TAG = "GameHelper";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GamesClient gamesClient = new GamesClient();
	private GameHelperListener listener;
	private boolean signedIn;

	public GameHelper(Activity activity) {
		Log.d(TAG, "GameHelper");
	}

	public void enableDebugLog(boolean enabled, String tag) {
		Log.d(TAG, "enableDebugLog " + enabled + " " + tag);
	}

	public void setup(GameHelperListener listener) {
		Log.d(TAG, "setup");
		this.listener = listener;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	/** No network here: a user-initiated sign-in succeeds. */
	public void beginUserInitiatedSignIn() {
		Log.d(TAG, "beginUserInitiatedSignIn");
		signedIn = true;
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}

	/**
	 * This only logs, whereas the real GameHelper uses the result to finish a sign-in that needed
	 * the user's consent screen.
	 */
	public void onActivityResult(int request, int response, Intent data) {
		Log.d(TAG, "onActivityResult request=" + request + " response=" + response + " data=" + data);
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}
}
