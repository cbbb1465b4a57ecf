// Stand-in for the AdMob SDK (com.google.android.gms.ads.AdListener), which no registry serves.
// Only the callbacks the app overrides are here.
package com.google.android.gms.ads;

/**
 * Receives ad events from AdView and InterstitialAd. Every callback does nothing by default, so
 * callers override only what they need and may call super.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
