/*
 * Checks which requests the game's screens make of their host platform, by registering a recording
 * Platform before each test and comparing the ordered list of requests with what each tap or key
 * should cause. The game is the one GameDriver started. Each test returns it to the main menu and
 * clears the list, so only requests from the test's own touches are compared, and afterwards the
 * platform is set back to none for the other test classes.
 */
package com.solledor.blackbitninja;

import static com.solledor.blackbitninja.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.solledor.blackbitninja.platform.GameActionListener;
import com.solledor.blackbitninja.screen.LevelSelectScreen;
import com.solledor.blackbitninja.screen.MainMenuScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the game asks of the platform that hosts it, with a platform that writes each request
 * down, handed in as MainActivity hands itself in.
 */
public class PlatformCallsTest {
	private final List<String> asked = new ArrayList<String>();
	/**
	 * False unless a test signs in, since JUnit builds a new instance for each test; the recording
	 * isSignedIn answers with it.
	 */
	private boolean signedIn;
	private BlackBitNinjaGame game;

	@Before
	public void hostTheGame() throws Exception {
		game = start();
		// The new game is thrown away; only its constructor's taking of the listener matters,
		// since the running game's screens then reach this Platform.
		new BlackBitNinjaGame(new Platform());
		onGame(() -> {
			game.setScreen(new MainMenuScreen(game, "Main Menu"));
			return null;
		});
		waitForScreen(MainMenuScreen.class);
		// Drops the requests made while the menu was being shown.
		asked.clear();
	}

	@After
	public void noPlatform() {
		new BlackBitNinjaGame(null);
	}

	@Test
	public void mainMenuButtonsAndBackAskThePlatform() throws Exception {
		// Signed out, the two board buttons at 559 and 719 each ask isSignedIn and then
		// beginSignIn instead of opening a board.
		tap(559, 166);
		tap(719, 166);
		tap(1116, 52);
		tap(1222, 52);
		tap(141, 112);
		key(Keys.ESCAPE);
		assertEquals(List.of("isSignedIn", "beginSignIn", "isSignedIn", "beginSignIn", "rateApp",
				"openFacebookPage", "openOtherGame", "showInterstitialOrQuit"), asked);
	}

	@Test
	public void signedInBoardsSubmitTheLevelAndUnlockAchievementsByTier() throws Exception {
		signedIn = true;
		setProgress(12);
		tap(559, 166);
		// With level 12 reached, achievements 1 to 3 unlock; with 20, all five; with level 2,
		// nothing is submitted at all.
		assertEquals(List.of("isSignedIn", "submitScore2 12", "unlockAchievement2 1",
				"unlockAchievement2 2", "unlockAchievement2 3", "showLeaderboard"), asked);
		asked.clear();
		setProgress(20);
		tap(719, 166);
		assertEquals(List.of("isSignedIn", "submitScore2 20", "unlockAchievement2 1",
				"unlockAchievement2 2", "unlockAchievement2 3", "unlockAchievement2 4",
				"unlockAchievement2 5", "showAchievements"), asked);
		asked.clear();
		setProgress(2);
		tap(559, 166);
		assertEquals(List.of("isSignedIn", "showLeaderboard"), asked);
	}

	@Test
	public void levelScreenAndLevelsSixTwelveAndSixteenAskForAnInterstitial() throws Exception {
		tap(637, 303);
		waitForScreen(LevelSelectScreen.class);
		assertEquals(List.of("setBannerVisible false", "showInterstitialAd"), asked);
		for (int level : new int[] { 5, 6, 12, 16 }) {
			asked.clear();
			openLevel(level);
			// Level 5 must not ask for an interstitial; levels 6, 12 and 16 must.
			assertEquals(level == 5, !asked.contains("showInterstitialAd"));
		}
	}

	/**
	 * Each method records its name and argument, in call order, into the test's list.
	 */
	private class Platform implements GameActionListener {
		private void ask(String request) {
			asked.add(request);
		}

		public void rateApp() { ask("rateApp"); }
		public void shareLevelPassed(int level) { ask("shareLevelPassed " + level); }
		public void shareLevelStruggle(int level) { ask("shareLevelStruggle " + level); }
		public void openFacebookPage() { ask("openFacebookPage"); }
		public void setBannerVisible(boolean visible) { ask("setBannerVisible " + visible); }
		public void showInterstitialOrQuit() { ask("showInterstitialOrQuit"); }
		public boolean isSignedIn() { ask("isSignedIn"); return signedIn; }
		public void beginSignIn() { ask("beginSignIn"); }
		public void submitScore2(int score) { ask("submitScore2 " + score); }
		public void unlockAchievement2(int type) { ask("unlockAchievement2 " + type); }
		public void showAchievements() { ask("showAchievements"); }
		public void showLeaderboard() { ask("showLeaderboard"); }
		public void openOtherGame() { ask("openOtherGame"); }
		public void showInterstitialAd() { ask("showInterstitialAd"); }
		public void setPaused(boolean paused) { ask("setPaused " + paused); }
		public void setResultShown(boolean resultShown) { ask("setResultShown " + resultShown); }
	}
}
