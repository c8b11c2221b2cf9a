// Local stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), which cannot run here;
// EventBuilder collects an event hit's category, action and label into a plain map for Tracker.send.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {
    }

    public static class EventBuilder {
        private final Map<String, String> map = new LinkedHashMap<>();

        public EventBuilder() {
            map.put("&t", "event");
        }

        public EventBuilder setCategory(String category) { map.put("&ec", category); return this; }
        public EventBuilder setAction(String action) { map.put("&ea", action); return this; }
        public EventBuilder setLabel(String label) { map.put("&el", label); return this; }

        public Map<String, String> build() {
            return new LinkedHashMap<>(map);
        }
    }
}
