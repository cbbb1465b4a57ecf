// Stand-in for the AdMob SDK (com.google.android.gms.ads.InterstitialAd), which no registry
// serves. There is no ad network here: loadAd marks the ad loaded and tells the listener, so the
// app's own interstitial logic runs. show() draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen ad. It shows nothing of its own.
 */
public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * There is no ad network to ask, so the id is not kept.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posted on the main looper, so a listener set right after loadAd (as the app does) hears
     * onAdLoaded.
     */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
    }
}
