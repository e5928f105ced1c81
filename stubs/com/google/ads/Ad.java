// Plain stand-in for the AdMob SDK's com.google.ads.Ad, used so MainActivity runs here (no network).
package com.google.ads;

public interface Ad {
}
