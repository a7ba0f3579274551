// Stands in for a part of the TalvoNix SDK that is not in the tree: the SDK's store. It keeps
// the config values that must outlive the process in the app's preferences, and the events,
// sessions and flows waiting for the log upload in memory. AgentInitializer gives it the context.
package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ConfigStore {
    private static final String TAG = "ConfigStore";
    /** The AppConfig fields saved and loaded: the server's answers, the push token, the ids, the flags. */
    private static final String[] KEPT = {"advertisingId", "previousAdvertisingId", "userId", "bundleId",
            "userAgent", "loggingEnabled", "pushEnabled", "cacheAgeSeconds", "sessionToken", "endpointOverride",
            "firstLaunchDone", "firstOpenTime", "lastSendTime", "gdprStatus", "campaignCode", "tier",
            "networkType", "campaignId", "countryCode", "carrier", "osVersion", "manufacturer", "batchSize",
            "region", "locale", "priority", "deviceToken"};
    private static ConfigStore instance;

    Context context;
    final List<EventRecord> events = new ArrayList<>();
    final List<SessionInfo> sessions = new ArrayList<>();
    final List<FlowInfo> flows = new ArrayList<>();

    static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("PepperAgentConfig", Context.MODE_PRIVATE);
    }

    void loadConfig(AppConfig config) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            JSONObject saved = new JSONObject(prefs.getString("config", "{}"));
            for (String name : KEPT) {
                if (saved.has(name)) {
                    AppConfig.class.getDeclaredField(name).set(config, saved.get(name));
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "loadConfig Exception = ", e);
        }
    }

    void saveConfig(AppConfig config) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            JSONObject saved = new JSONObject();
            for (String name : KEPT) {
                saved.put(name, AppConfig.class.getDeclaredField(name).get(config));
            }
            prefs.edit().putString("config", saved.toString()).apply();
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "saveConfig Exception = ", e);
        }
    }

    synchronized void insertEvent(EventRecord event) {
        events.add(event);
    }

    /** Daily unique: kept the first time its name comes on a day. */
    synchronized void insertUniqueEvent(EventRecord event) {
        long last = lastInserted("ue:" + event.eventName);
        if (last < 0 || !SdkUtils.dateFormat.format(new Date(last)).equals(SdkUtils.getCurrentDate())) {
            insertOnce("ue:" + event.eventName, event);
        }
    }

    /** Custom unique: kept when its name did not come in the last lastSendTime seconds. */
    synchronized void insertCustomUniqueEvent(EventRecord event) {
        long last = lastInserted("cue:" + event.eventName);
        if (last < 0 || System.currentTimeMillis() - last >= AppConfig.getInstance().lastSendTime * 1000) {
            insertOnce("cue:" + event.eventName, event);
        }
    }

    /** Permanent unique: kept the first time its name ever comes. */
    synchronized void insertPermanentUniqueEvent(EventRecord event) {
        if (lastInserted("pue:" + event.eventName) < 0) {
            insertOnce("pue:" + event.eventName, event);
        }
    }

    private long lastInserted(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? -1 : prefs.getLong(key, -1);
    }

    private void insertOnce(String key, EventRecord event) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        }
        insertEvent(event);
    }

    /** Gives the last stored event of that name its end time. */
    synchronized void endEvent(String eventName, long time) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (eventName.equals(events.get(i).eventName)) {
                events.get(i).endTime = time;
                return;
            }
        }
    }

    void recordActivityPause(String activityName, long time) {
        AppConfig.getInstance().lastScreen = activityName;
        AppConfig.getInstance().lastPauseTime = time;
    }

    synchronized void saveSession(SessionInfo session) {
        sessions.add(session);
    }

    /** Ends the current session; it is sent again with its end time if already uploaded. */
    synchronized void endSession(long time) {
        SessionInfo session = AppConfig.getInstance().sessionInfo;
        if (session != null) {
            session.endTime = time;
            if (!sessions.contains(session)) {
                sessions.add(session);
            }
        }
    }

    synchronized void saveFlow(FlowInfo flow) {
        flows.add(flow);
        AppConfig.getInstance().lastFlowIndex = flows.size() - 1;
    }

    synchronized void updateFlow(FlowInfo flow, int index) {
        if (flow != null && index >= 0 && index < flows.size()) {
            flows.set(index, flow);
        }
    }

    synchronized List<EventRecord> getEvents() {
        return new ArrayList<>(events);
    }

    /** Drops what a successful log upload has sent. */
    synchronized void removeSent(List<SessionInfo> sentSessions, List<EventRecord> sentEvents, List<FlowInfo> sentFlows) {
        sessions.removeAll(sentSessions);
        events.removeAll(sentEvents);
        flows.removeAll(sentFlows);
    }
}
