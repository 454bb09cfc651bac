/*
 * Stand-in for Google Analytics v4 (not served by any registry here): an analytics service is not
 * rebuilt. It keeps the members LazyApplication calls, and every hit that a Tracker sends is kept
 * in memory (sentHits) instead of going to a server.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();
    private int dispatchPeriod;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        dispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<Map<String, String>>(sentHits);
    }

    synchronized void dispatch(Map<String, String> hit) {
        sentHits.add(hit);
    }
}
