// Stand-in for Google Analytics v4 (com.google.android.gms.analytics.HitBuilders), which no
// registry serves. The builders only collect fields into the map that Tracker.send takes.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders for the hits the app sends: screen views and events.
 */
public class HitBuilders {

    private static final String HIT_TYPE = "hitType";
    private static final String CATEGORY = "category";
    private static final String ACTION = "action";
    private static final String LABEL = "label";
    private static final String VALUE = "value";

    /**
     * A screen view hit; the screen name comes from the tracker.
     */
    public static class AppViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }

    /**
     * An event hit. Fields that are set to null are left out of the hit.
     */
    public static class EventBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put(HIT_TYPE, "event");
        }

        public EventBuilder(String category, String action) {
            this();
            setCategory(category);
            setAction(action);
        }

        public EventBuilder setCategory(String category) {
            put(CATEGORY, category);
            return this;
        }

        public EventBuilder setAction(String action) {
            put(ACTION, action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            put(LABEL, label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put(VALUE, Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }

        private void put(String key, String value) {
            if (value != null) {
                hit.put(key, value);
            } else {
                hit.remove(key);
            }
        }
    }
}
