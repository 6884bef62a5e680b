// Stand-in for Google Analytics' Tracker (not served): takes the screen name and the hits given to it, sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void enableExceptionReporting(boolean enable) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
