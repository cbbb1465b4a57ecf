// Stand-in for Google Analytics v4 (com.google.android.gms.analytics.HitBuilders), which no
// registry serves. Tracker.send drops every hit, so the builders keep none of their fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders for the hits the app sends: screen views and events.
 */
public class HitBuilders {

    public static class AppViewBuilder {

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }

    public static class EventBuilder {

        public EventBuilder() {
        }

        public EventBuilder(String category, String action) {
        }

        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        public EventBuilder setValue(long value) {
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
