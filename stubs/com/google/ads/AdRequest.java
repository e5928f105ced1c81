// Plain stand-in for the AdMob SDK's com.google.ads.AdRequest, used so MainActivity runs here (no network).
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST
	}

	public AdRequest() {
	}
}
