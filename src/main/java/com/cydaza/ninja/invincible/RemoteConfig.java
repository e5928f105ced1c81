package com.cydaza.ninja.invincible;

/**
 * The ad networks' ids, and which network shows interstitials. The ids are placeholders.
 */
public class RemoteConfig {
	public static final int ADMOB = 1;

	// StartApp
	public static String startAppDeveloperId = "000000000";
	public static String startAppAppId = "000000000";
	// Chartboost
	public static String chartboostAppId = "000000000000000000000000";
	public static String chartboostAppSignature = "0000000000000000000000000000000000000000";
	// AdMob
	public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
	public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000001";
	// Appnext
	public static String appnextAppId = "00000000-0000-0000-0000-000000000000";

	/**
	 * The ad provider set for the package (1 AdMob, 2 StartApp, 3 Chartboost, 4 Appnext), held
	 * as the setting "adProvider.&lt;package&gt;"; AdMob where none is set. Reads no network.
	 */
	public static int fetchConfig(String packageName) {
		return Integer.getInteger("adProvider." + packageName, ADMOB);
	}
}
