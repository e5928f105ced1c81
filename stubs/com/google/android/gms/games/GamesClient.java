// Plain stand-in for Play Games' com.google.android.gms.games.GamesClient, used so MainActivity runs here (no network).
// It keeps the best score per leaderboard and the unlocked achievements; its intents carry them.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {
	private static final String TAG = "GamesClient";
	private final Map<String, Long> bestScores = new HashMap<String, Long>();
	private final Set<String> unlocked = new LinkedHashSet<String>();

	public GamesClient() {
	}

	public void submitScore(String leaderboardId, long score) {
		Log.d(TAG, "submitScore " + leaderboardId + " " + score);
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	public void unlockAchievement(String achievementId) {
		Log.d(TAG, "unlockAchievement " + achievementId);
		unlocked.add(achievementId);
	}

	/** Extra "unlocked": String[] of the unlocked ids in order of unlocking. */
	public Intent getAchievementsIntent() {
		Log.d(TAG, "getAchievementsIntent");
		Intent intent = new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		intent.putExtra("unlocked", unlocked.toArray(new String[0]));
		return intent;
	}

	/** Extras "leaderboard" (the id) and "score" (the best score kept, long; absent if none). */
	public Intent getLeaderboardIntent(String leaderboardId) {
		Log.d(TAG, "getLeaderboardIntent " + leaderboardId);
		Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
		intent.putExtra("leaderboard", leaderboardId);
		Long best = bestScores.get(leaderboardId);
		if (best != null) {
			intent.putExtra("score", best.longValue());
		}
		return intent;
	}
}
