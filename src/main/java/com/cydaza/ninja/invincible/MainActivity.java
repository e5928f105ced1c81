/*
 * Hosts the libGDX game inside an Android activity and acts as the game's platform bridge: the
 * game gets this activity as its GameActionListener and calls back into it to show ads, share
 * progress, open store pages and use Google Play Games sign-in, leaderboards and achievements.
 * onCreate sets up GameHelper and the ad SDKs, then builds a RelativeLayout with the game view
 * under a top-aligned banner that starts hidden. The adProvider number from RemoteConfig decides
 * which ad network showInterstitialAd uses each time it runs. Most UI work is posted through
 * runOnUiThread, so it runs on the main thread whichever thread calls in. Chartboost's lifecycle
 * calls follow the activity's onStart, onStop, onDestroy and back press.
 */
package com.cydaza.ninja.invincible;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.appnext.appnextsdk.Appnext;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.example.games.basegameutils.GameHelper;
import com.solledor.blackbitninja.BlackBitNinjaGame;
import com.solledor.blackbitninja.platform.GameActionListener;
import com.startapp.android.publish.StartAppAd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MainActivity extends AndroidApplication implements AdListener,
		GameHelper.GameHelperListener, GameActionListener {
	/**
	 * Static, so these hold the last preferences and editor opened by saveRatedFlag; they stay
	 * null until a rating has been recorded.
	 */
	public static SharedPreferences settingsPrefs;
	public static SharedPreferences.Editor settingsEditor;
	private InterstitialAd interstitialAd;
	private AdView bannerAd;
	private GameHelper gameHelper;
	/**
	 * Set once in onCreate from RemoteConfig.fetchConfig: 1 is AdMob, 2 StartApp, 3 Chartboost, 4
	 * Appnext; any other value makes showInterstitialAd do nothing.
	 */
	private int adProvider;
	private Appnext appnextAd;
	private Chartboost chartboostAd;

	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Lets showInterstitialOrQuit tell its first call, which shows an ad, from every later call,
	 * which opens the quit dialog.
	 */
	private int interstitialCount = 0;
	// What the game last reported: a restart unpauses it, a level's result board shows.
	private boolean paused;
	private boolean resultShown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is the last step of onCreate,
		// or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// GameHelper gets this activity as its listener; onActivityResult forwards results to it
		// so it can see the outcome of activities it starts, such as sign-in.
		gameHelper = new GameHelper(this);
		gameHelper.enableDebugLog(true, "GPGS");
		gameHelper.setup(this);

		StartAppAd.init(this, RemoteConfig.startAppDeveloperId, RemoteConfig.startAppAppId);
		chartboostAd = Chartboost.sharedChartboost();
		chartboostAd.onCreate(this, RemoteConfig.chartboostAppId,
				RemoteConfig.chartboostAppSignature, null);
		// Only the provider number is kept; showInterstitialAd switches on it at the moment an ad
		// is wanted.
		adProvider = RemoteConfig.fetchConfig(getPackageName());

		// The interstitial is only constructed here; it is loaded on demand in showInterstitialAd
		// case 1 and shown from onReceiveAd once that load completes.
		interstitialAd = new InterstitialAd(this,RemoteConfig.interstitialAdUnitId);
		bannerAd = new AdView(this, AdSize.SMART_BANNER, RemoteConfig.bannerAdUnitId);
		bannerAd.loadAd(new AdRequest());
		appnextAd = new Appnext(this);
        appnextAd.setAppID(RemoteConfig.appnextAppId);

		RelativeLayout layout = new RelativeLayout(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;

		// The game receives this activity, so its requests for ads, sharing and Play Games calls
		// land on the methods below.
		View gameView = initializeForView(new BlackBitNinjaGame(this), config);

		// Admob
		bannerAd.loadAd(new AdRequest());
		// The game view is added first so the banner, added after it, is drawn on top of it.
		layout.addView(gameView);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pinned to the top edge, the banner overlays the game instead of shrinking its view.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(bannerAd, adParams);

		// Hide the view at startup
		setBannerVisible(false);
		setContentView(layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		chartboostAd.onStart(this);
		chartboostAd.startSession();
	}

	@Override
	public void onBackPressed() {
		// If an interstitial is on screen, close it.
		if (!chartboostAd.onBackPressed())
			super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();

		chartboostAd.onStop(this);
	}

	@Override
	public void onDestroy() {
		// Stops any pending interstitial load and the banner before the activity is torn down.
		interstitialAd.stopLoading();
		bannerAd.destroy();
		super.onDestroy();
		chartboostAd.onDestroy(this);
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Showing is limited to the interstitial object; because it is shown as soon as it
		// arrives, a load started in showInterstitialAd appears without a second call.
		if (ad == interstitialAd) {
			interstitialAd.show();
		}
	}

	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	private void saveRatedFlag(boolean isRated) {
		// Stores the IS_RATED key in the private "NinjaInvincible" file; commit writes
		// synchronously, and its success result is not checked.
		settingsPrefs = getSharedPreferences("NinjaInvincible",
				Context.MODE_PRIVATE);
		settingsEditor = settingsPrefs.edit();

		settingsEditor.putBoolean("IS_RATED", isRated);
		settingsEditor.commit();
	}

	@Override
	public void rateApp() {
		// The store URI is the app_link string followed by the package name; the rated flag is
		// saved only after startActivity returns, so if no app can handle the URI the exception
		// skips saving.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.app_link) + getPackageName()));
				startActivity(rateIntent);
				saveRatedFlag(true);
			}
		});

	}

	/**
	 * Form-style encoding: spaces become '+' and '@' becomes %40, so "level 3" is sent as
	 * "level+3".
	 */
	private String encodeUrlParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Should never happen
			throw new RuntimeException("URLEncoder.encode() failed for " + value);
		}
	}
	@Override
	public void shareLevelPassed(int level) {

		// Any exception in building or starting the tweet intent, including no app to handle it,
		// lands in the plain-text share fallback below.
		try {
			String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
					encodeUrlParam("I've passed level " + level + " in " + getString(R.string.hashtag) + " @ExampleDevs . Get it from @GooglePlay. Can you beat me?"),
					encodeUrlParam(getString(R.string.short_link)));

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

			// Narrow down to official Twitter app, if available:
			List<ResolveInfo> matches = getPackageManager().queryIntentActivities( intent, 0 );
			for (ResolveInfo info : matches) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
					intent.setPackage(info.activityInfo.packageName);
				}
			}
			startActivity(intent);
		} catch (Exception e) {
			// If the tweet intent fails, fall back to a plain-text share chooser
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I've passed level "
					+ level
					+ " in "
					+ getString(R.string.hashtag)
					+ " @ExampleDevs . Get it from @GooglePlay. Can you beat me?"
					+ getString(R.string.short_link));
			startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
		}
	}

	@Override
	public void shareLevelStruggle(int level) {
		// Same flow as shareLevelPassed, including the com.twitter narrowing and the fallback
		// chooser, with a different message.
		try {
			String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
					encodeUrlParam("OMG! Too hard to pass level " + level + " in " + getString(R.string.hashtag) + " @ExampleDevs !Any body show me how to pass? Get it here"),
					encodeUrlParam(getString(R.string.short_link)));

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

			// Narrow down to official Twitter app, if available:
			List<ResolveInfo> matches = getPackageManager().queryIntentActivities( intent, 0 );
			for (ResolveInfo info : matches) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
					intent.setPackage(info.activityInfo.packageName);
				}
			}

			startActivity(intent);
		} catch (Exception e) {
			// If the tweet intent fails, fall back to a plain-text share chooser
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.app_name));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"OMG! Too hard to pass level " + level + " in "
							+ getString(R.string.hashtag)
							+ " @ExampleDevs ! Any body show me how to pass? Get it here"
							+ getString(R.string.short_link));
			startActivity(Intent.createChooser(shareIntent,
					getString(R.string.app_name)));
		}
	}

	@Override
	public void openFacebookPage() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The fb: scheme only resolves when an app registered for it is installed.
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("fb://page/0000000000000000"));
				startActivity(facebookIntent);
			}
		});

	}

	@Override
	public void setBannerVisible(final boolean visible) {
		runOnUiThread(new Runnable() {
			public void run() {
				// GONE removes the banner from layout entirely rather than leaving an empty slot,
				// as INVISIBLE would.
				if (visible) {
					bannerAd.setVisibility(View.VISIBLE);
				} else {
					bannerAd.setVisibility(View.GONE);
				}
			}
		});
	}

	private void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so back or an outside touch cannot dismiss it; the user must press Yes,
		// which finishes the activity, or No.
		builder.setMessage("Do you want to quit game?")
				.setCancelable(false)
				.setTitle(getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher)

		// Yes button click listener
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				MainActivity.this.finish();
			}
		})

		// No button click listener
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel the dialog
				dialog.cancel();
			}
		});

		builder.show();
	}

	@Override
	public void showInterstitialOrQuit() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Check interstitialCount
				if (interstitialCount == 0) {
					interstitialCount++;

					// Show interstitialAd
					showInterstitialAd();
				} else {
					// Quit game
					showQuitDialog();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		gameHelper.onActivityResult(request, response, data);
	}

	@Override
	public boolean isSignedIn() {
		return gameHelper.isSignedIn();
	}

	@Override
	public void beginSignIn() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (Exception e) {
		}

	}

	@Override
	public void submitScore2(int score) {
		// The game's score is multiplied by 5 before submission, so a score of 12 is posted to the
		// leaderboard as 60.
		gameHelper.getGamesClient().submitScore(
				getString(R.string.leader_board), score * 5);
	}

	@Override
	public void unlockAchievement2(int achievementType) {
		// Types 1 to 5 map to string resources achievement_1 to achievement_5; any other value is
		// ignored.
		switch (achievementType) {
		case 1:
			gameHelper.getGamesClient().unlockAchievement(
					getString(R.string.achievement_1));
			break;
		case 2:
			gameHelper.getGamesClient().unlockAchievement(
					getString(R.string.achievement_2));
			break;
		case 3:
			gameHelper.getGamesClient().unlockAchievement(
					getString(R.string.achievement_3));
			break;
		case 4:
			gameHelper.getGamesClient().unlockAchievement(
					getString(R.string.achievement_4));
			break;
		case 5:
			gameHelper.getGamesClient().unlockAchievement(
					getString(R.string.achievement_5));
			break;

		default:
			break;
		}
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

	@Override
	public void showAchievements() {
		// Request codes are 101 here and 100 for the leaderboard; both results pass through
		// onActivityResult to GameHelper.
		startActivityForResult(gameHelper.getGamesClient()
				.getAchievementsIntent(), 101);
	}

	@Override
	public void showLeaderboard() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MainActivity.this.startActivityForResult(gameHelper.getGamesClient()
							.getLeaderboardIntent(
									getString(R.string.leader_board)), 100);
				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	public void openOtherGame() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The store link is built the same way as in rateApp, but for a fixed package name
				// rather than this app's.
				Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.app_link) + "com.orangegame.climboverbadhill"));
				startActivity(storeIntent);
			}
		});

	}

	@Override
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void setResultShown(boolean resultShown) {
		this.resultShown = resultShown;
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void showInterstitialAd() {
		runOnUiThread(new Runnable() {
			public void run() {
				// AdMob loads asynchronously and is shown later in onReceiveAd; StartApp shows its
				// current ad and then preloads the next; Chartboost and Appnext show directly.
				switch (adProvider) {
				case 1:
					// Admob
					AdRequest adRequest = new AdRequest();
					// The listener is set before loadAd so onReceiveAd fires for this load.
					interstitialAd.setAdListener(MainActivity.this);
					interstitialAd.loadAd(adRequest);
					break;
				case 2:
					// StartApp
					startAppAd.showAd(); // show the ad
					startAppAd.loadAd(); // load the next ad
					break;
				case 3:
					// Chart Boost
					chartboostAd.showInterstitial();
					break;
				case 4:
                    // App Next
					appnextAd.showBubble();
					break;
				default:
					break;
				}

			}
		});
	}

}
