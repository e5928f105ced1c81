// Plain stand-in for the AdMob SDK's com.google.ads.AdSize, used so MainActivity runs here (no network).
package com.google.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
