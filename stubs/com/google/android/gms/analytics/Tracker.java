// Stand-in for Google Analytics v4 (com.google.android.gms.analytics.Tracker), which no registry
// serves. Hits are not sent or kept.
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Receives the screen name and the hits built by HitBuilders, and drops them.
 */
public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
