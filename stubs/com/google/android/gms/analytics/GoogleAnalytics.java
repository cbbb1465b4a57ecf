// Stand-in for Google Analytics v4 (com.google.android.gms.analytics.GoogleAnalytics), which no
// registry serves. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Process-wide analytics entry point that hands out trackers.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * @param configResId the tracker's XML configuration; it is not read
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
