package com.solledor.blackbitninja.platform;

/**
 * What the game asks of the platform that hosts it: ads, sharing, rating, sign-in, scores and
 * achievements.
 */
public interface GameActionListener {
	void rateApp();

	void shareLevelPassed(int level);

	void shareLevelStruggle(int level);

	void openFacebookPage();

	void setBannerVisible(boolean visible);

	void showInterstitialOrQuit();

	boolean isSignedIn();

	void beginSignIn();

	void submitScore2(int score);

	void unlockAchievement2(int achievementType);

	void showAchievements();

	void showLeaderboard();

	void openOtherGame();

	void showInterstitialAd();

	void setPaused(boolean paused);

	void setResultShown(boolean resultShown);
}
