// Local stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which cannot run here;
// send() writes the hit's fields to the Android log instead of sending them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {
    private final String name;

    Tracker(String name) {
        this.name = name;
    }

    public void send(Map<String, String> params) {
        Log.i(GoogleAnalytics.TAG, "hit [" + name + "] " + params);
    }
}
