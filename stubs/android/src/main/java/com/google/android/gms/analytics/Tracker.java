// Stand-in for Google Analytics' Tracker (not served): keeps the screen name and the hits given to it, sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    public void enableExceptionReporting(boolean enable) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
