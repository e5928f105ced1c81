/*
 * Robolectric tests of the Android activity that hosts the game. Each test builds and sets up the
 * activity, optionally after choosing an ad provider through the system property that fetchConfig
 * reads. The tests then check its layout, started intents, dialogs and the messages logged under
 * tags such as Chartboost, InterstitialAd, StartAppAd, Appnext and GameHelper. The main looper is
 * idled before checks so posted work has run, and the After step clears the provider so the next
 * test starts on AdMob.
 */
package com.cydaza.ninja.invincible;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.ads.AdView;
import com.solledor.blackbitninja.BlackBitNinjaGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The key that fetchConfig reads for this package; setting it picks the interstitial provider.
	 */
	private static final String PROVIDER = "adProvider.com.cydaza.ninja.invincible";
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void disableNatives() {
		// Lets the game be built under Robolectric without loading the libGDX native libraries.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@After
	public void clearProvider() {
		// Without this, the property would carry into later tests in the same JVM and change their
		// provider.
		System.clearProperty(PROVIDER);
	}

	/**
	 * Sets the provider before setup takes the activity through create, start and resume. Null
	 * leaves it unset, so the AdMob default applies.
	 */
	private MainActivity start(String provider) {
		if (provider != null)
			System.setProperty(PROVIDER, provider);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return activity = controller.get();
	}

	private MainActivity start() {
		return start(null);
	}

	private static List<String> logs(String tag) {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			out.add(item.msg);
		return out;
	}

	/**
	 * Returns the last n messages, or all of them when there are fewer; for example, 5 messages
	 * with n of 2 give the fourth and fifth.
	 */
	private static List<String> tail(String tag, int n) {
		List<String> all = logs(tag);
		return all.subList(Math.max(0, all.size() - n), all.size());
	}

	/**
	 * The activity's root view, inside the content frame.
	 */
	private ViewGroup layout() {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * The banner is expected to be the last child, so it draws over the game view.
	 */
	private AdView banner() {
		return (AdView) layout().getChildAt(layout().getChildCount() - 1);
	}

	/**
	 * Idles the main looper so posted work has run, then takes the next started intent off the
	 * queue, or null if none was started.
	 */
	private Intent next() {
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Expects two children: the game view first, then an AdView pinned to the top and hidden until
	 * asked for.
	 */
	@Test
	public void onCreateLaysOutGameViewWithHiddenBannerOnTop() {
		start();
		assertEquals(2, layout().getChildCount());
		assertFalse(layout().getChildAt(0) instanceof AdView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(View.GONE, banner().getVisibility());
	}

	/**
	 * Chartboost must receive onCreate with the configured app id, then onStart and startSession,
	 * in that order. Teardown must reach its onStop and onDestroy and stop the interstitial
	 * loading.
	 */
	@Test
	public void lifecycleReachesAdSdks() {
		start();
		assertEquals(List.of("onCreate appId=" + RemoteConfig.chartboostAppId, "onStart", "startSession"), logs("Chartboost"));
		assertTrue(logs("StartAppAd").contains("onResume"));
		controller.pause().stop().destroy();
		assertEquals(List.of("onStop", "onDestroy"), tail("Chartboost", 2));
		assertTrue(logs("InterstitialAd").contains("stopLoading"));
	}

	/**
	 * With no Chartboost interstitial up, Back is not consumed and finishes the activity; the
	 * Chartboost provider test below shows the opposite case.
	 */
	@Test
	public void backWithoutChartboostInterstitialFinishes() {
		start().onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * The looper is idled before each check, so the visibility change may arrive through a post to
	 * the main thread.
	 */
	@Test
	public void setBannerVisibleShowsAndHidesBanner() {
		start().setBannerVisible(true);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner().getVisibility());
		activity.setBannerVisible(false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, banner().getVisibility());
	}

	/**
	 * The store link is the app_link string with the package appended; rated says whether IS_RATED
	 * must now be true in the NinjaInvincible preferences.
	 */
	private void assertStoreOpened(String pkg, boolean rated) {
		Intent intent = next();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.app_link) + pkg, intent.getDataString());
		assertEquals(rated, activity.getSharedPreferences("NinjaInvincible", 0).getBoolean("IS_RATED", false));
	}

	/**
	 * Rating opens this app's own store page and records that it was rated.
	 */
	@Test
	public void rateAppOpensStoreAndSavesRated() {
		start().rateApp();
		assertStoreOpened("com.cydaza.ninja.invincible", true);
	}

	/**
	 * Opening the other game's page must not mark the app as rated.
	 */
	@Test
	public void openOtherGameOpensStoreAndLeavesRatedUnset() {
		start().openOtherGame();
		assertStoreOpened("com.orangegame.climboverbadhill", false);
	}

	/**
	 * A tweet intent opens the web tweet page, whose text holds the phrase and whose url is the
	 * short_link string.
	 */
	private void assertTweet(Intent intent, String text) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("twitter.com", intent.getData().getHost());
		assertEquals("/intent/tweet", intent.getData().getPath());
		assertTrue(intent.getData().getQueryParameter("text").contains(text));
		assertEquals(activity.getString(R.string.short_link), intent.getData().getQueryParameter("url"));
	}

	/**
	 * With no app to handle the intent, it carries no package. The two phrases differ, and the
	 * trailing space after the number makes level 7 fail to match a text such as level 70.
	 */
	@Test
	public void shareLevelTweetsWithLevel() {
		start().shareLevelPassed(7);
		Intent passed = next();
		assertTweet(passed, "passed level 7 ");
		assertNull(passed.getPackage());
		activity.shareLevelStruggle(8);
		assertTweet(next(), "pass level 8 ");
	}

	/**
	 * When an installed Twitter app can view https twitter.com links, both shares are aimed at
	 * that app's package.
	 */
	@Test
	public void shareLevelNarrowsToTwitterApp() {
		start();
		ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.Composer");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		filter.addDataAuthority("twitter.com", null);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, filter);
		activity.shareLevelPassed(7);
		assertEquals("com.twitter.android", next().getPackage());
		activity.shareLevelStruggle(8);
		assertEquals("com.twitter.android", next().getPackage());
	}

	private void assertChooser(Intent chooser, String text) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(text));
	}

	/**
	 * checkActivities makes starting an unresolvable intent throw. Only a chooser is registered,
	 * so the tweet fails and each share must fall back to a plain-text send chooser.
	 */
	@Test
	public void shareLevelFallsBackToChooserWhenTweetFails() {
		start();
		ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chooser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chooser, filter);
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.shareLevelPassed(7);
		assertChooser(next(), "passed level 7 ");
		activity.shareLevelStruggle(8);
		assertChooser(next(), "pass level 8 ");
	}

	@Test
	public void openFacebookPageViewsFbPage() {
		start().openFacebookPage();
		Intent intent = next();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("fb://page/"));
	}

	/**
	 * The first call must load and show an interstitial with no dialog. Only the second call
	 * brings up the quit question, which is returned for the tests to press.
	 */
	private AlertDialog quitDialog() {
		start().showInterstitialOrQuit();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("loadAd", "show"), tail("InterstitialAd", 2));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.showInterstitialOrQuit();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit game?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/**
	 * Yes on the quit dialog finishes the activity.
	 */
	@Test
	public void showInterstitialOrQuitShowsAdThenQuitDialogWhoseYesFinishes() {
		quitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	/**
	 * No closes the dialog and keeps the activity running.
	 */
	@Test
	public void quitDialogNoStays() {
		AlertDialog dialog = quitDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Sets the provider, asks for an interstitial, then idles so any posted work runs.
	 */
	private void showAd(String provider) {
		start(provider).showInterstitialAd();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * AdMob sets its listener, loads and then shows, in that order.
	 */
	@Test
	public void showInterstitialAdAdMobLoadsThenShows() {
		showAd("1");
		assertEquals(List.of("setAdListener", "loadAd", "show"), tail("InterstitialAd", 3));
	}

	/**
	 * StartApp shows first and loads the next ad afterwards.
	 */
	@Test
	public void showInterstitialAdStartAppShowsThenLoads() {
		showAd("2");
		assertEquals(List.of("showAd", "loadAd"), tail("StartAppAd", 2));
	}

	/**
	 * Once a Chartboost interstitial is up, Back is consumed instead of finishing the activity.
	 */
	@Test
	public void showInterstitialAdChartboostTakesBack() {
		showAd("3");
		assertEquals(List.of("showInterstitial"), tail("Chartboost", 1));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	/**
	 * Appnext is asked for a bubble with the configured app id.
	 */
	@Test
	public void showInterstitialAdAppnextShows() {
		showAd("4");
		assertEquals(List.of("showBubble appId=" + RemoteConfig.appnextAppId), tail("Appnext", 1));
	}

	/**
	 * An unknown provider number starts no ad. Each log holds only its start-up entries: one
	 * InterstitialAd message, StartApp ending at onResume, Chartboost at startSession and two
	 * Appnext messages.
	 */
	@Test
	public void showInterstitialAdOtherProviderShowsNothing() {
		showAd("9");
		assertEquals(1, logs("InterstitialAd").size());
		assertEquals(List.of("onResume"), tail("StartAppAd", 1));
		assertEquals(List.of("startSession"), tail("Chartboost", 1));
		assertEquals(2, logs("Appnext").size());
	}

	/**
	 * Signed out right after setup; signed in once beginSignIn has run and the looper is idled.
	 */
	@Test
	public void beginSignInSignsIn() {
		assertFalse(start().isSignedIn());
		activity.beginSignIn();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isSignedIn());
	}

	/**
	 * The leaderboard intent carries five times the submitted score, so 12 gives 60.
	 */
	@Test
	public void submitScoreKeepsFiveTimesScoreShownInLeaderboard() {
		start().submitScore2(12);
		activity.showLeaderboard();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(activity.getString(R.string.leader_board), intent.getStringExtra("leaderboard"));
		assertEquals(60L, intent.getLongExtra("score", 0));
	}

	/**
	 * Types 0 to 6 are tried, but only 1 to 5 map to achievements; 0 and 6 unlock nothing, and the
	 * order of unlocking is kept.
	 */
	@Test
	public void unlockAchievementMapsOneToFiveOnly() {
		start();
		for (int type = 0; type <= 6; type++)
			activity.unlockAchievement2(type);
		activity.showAchievements();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertArrayEquals(new String[] { "achievement_1", "achievement_2", "achievement_3", "achievement_4", "achievement_5" },
				intent.getStringArrayExtra("unlocked"));
	}

	/**
	 * Achievements use request code 101 and the leaderboard uses 100.
	 */
	@Test
	public void showAchievementsAndLeaderboardUseTheirRequestCodes() {
		start().showAchievements();
		assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		activity.showLeaderboard();
		ShadowLooper.idleMainLooper();
		assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	/**
	 * Activity results are passed on unchanged to the games helper, including a null intent.
	 */
	@Test
	public void onActivityResultReachesGameHelper() {
		start().onActivityResult(100, 5, null);
		assertTrue(logs("GameHelper").contains("onActivityResult request=100 response=5 data=null"));
	}

	/**
	 * The activity registers itself as the game's platform, so game code calling getContext drives
	 * the real banner.
	 */
	@Test
	public void gamePlatformContextIsTheActivity() {
		start();
		assertSame(activity, BlackBitNinjaGame.getContext());
		BlackBitNinjaGame.getContext().setBannerVisible(true);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner().getVisibility());
	}
}
