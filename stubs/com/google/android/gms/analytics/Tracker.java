// Stand-in for Google Analytics v4 (com.google.android.gms.analytics.Tracker), which no registry
// serves. Hits are not sent; the tracker keeps them in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives hits built by HitBuilders. The screen name set last is added to every later hit.
 */
public class Tracker {

    public static final String SCREEN_NAME = "screenName";

    private final int configResId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public int getConfigResId() {
        return configResId;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put(SCREEN_NAME, screenName);
        }
        hits.add(hit);
    }

    /**
     * Every hit sent so far, oldest first, each with the screen name it was sent under.
     */
    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }
}
