// Stand-in for Google Analytics (play-services-analytics-impl, not served; an analytics service is not rebuilt): only
// the members the app calls. It hands out trackers that send nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
