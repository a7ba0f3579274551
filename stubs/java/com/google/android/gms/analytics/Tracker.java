// Stand-in for Google Analytics v4's Tracker. A hit is kept in memory only long enough to be
// written to the log; nothing leaves the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Analytics";

    private final Map<String, String> params = new HashMap<>();
    private boolean exceptionReporting, advertisingIdCollection;

    /**
     * Only stored here; the library also reports uncaught exceptions.
     */
    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void setScreenName(String screenName) {
        params.put("screenName", screenName);
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        Log.d(TAG, "hit " + all);
    }
}
