// Stand-in for the MoEngage SDK's ConfigurationProvider: the SDK's key-value store and opt-out
// flags, held in memory for the process.
package com.moengage.core;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationProvider {

    private static ConfigurationProvider instance;

    private final Map<String, String> values = Collections.synchronizedMap(new HashMap<>());
    private boolean dataTrackingOptedOut;
    private boolean pushNotificationOptedOut;
    private boolean inAppOptedOut;
    private String segmentAnonymousId;

    private ConfigurationProvider() {
    }

    /**
     * The Context is ignored and values live only in this map, unlike the SDK, which keeps its
     * configuration in shared preferences on the device.
     */
    public static synchronized ConfigurationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigurationProvider();
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public boolean isDataTrackingOptedOut() {
        return dataTrackingOptedOut;
    }

    public void optOutOfDataTracking(boolean optOut) {
        dataTrackingOptedOut = optOut;
    }

    public boolean isPushNotificationOptedOut() {
        return pushNotificationOptedOut;
    }

    public void optOutOfPushNotification(boolean optOut) {
        pushNotificationOptedOut = optOut;
    }

    /** Drops the saved push token; the tree's MiPushRepository keeps it under "mi_push_token". */
    public void clearPushToken() {
        values.remove("mi_push_token");
    }

    public boolean isInAppOptedOut() {
        return inAppOptedOut;
    }

    public void optOutOfInAppNotification(boolean optOut) {
        inAppOptedOut = optOut;
    }

    public void saveSegmentAnonymousId(String anonymousId) {
        segmentAnonymousId = anonymousId;
    }
}
