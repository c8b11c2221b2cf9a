// Local stand-in for Google Analytics for Android (com.google.android.gms.analytics), which cannot run here;
// newTracker gives a Tracker that logs its hits, and activity start/stop reports are written to the log.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {
    static final String TAG = "Analytics";
    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics(context.getApplicationContext());
        return instance;
    }

    public Tracker newTracker(int configResId) {
        String name;
        try {
            name = context.getResources().getResourceEntryName(configResId);
        } catch (RuntimeException e) {
            name = String.valueOf(configResId);
        }
        Log.i(TAG, "newTracker " + name);
        return new Tracker(name);
    }

    public void reportActivityStart(Activity activity) {
        Log.i(TAG, "activity start " + activity.getClass().getName());
    }

    public void reportActivityStop(Activity activity) {
        Log.i(TAG, "activity stop " + activity.getClass().getName());
    }
}
