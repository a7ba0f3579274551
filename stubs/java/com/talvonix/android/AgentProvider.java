// Stands in for a part of the TalvoNix SDK that is not in the tree: the agent the facades send
// their actions to. ACTION_REGISTER_LIFECYCLE watches the app's activities with a SessionTracker,
// ACTION_REGISTER_USER starts LogService (it registers the user, or sends the push token once
// registered), ACTION_UPLOAD_LOG_IMMEDIATE uploads the stored sessions, events and flows.
package com.talvonix.android;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

final class AgentProvider {
    private static final String TAG = "AgentProvider";
    static LifecycleTracker lifecycleTransaction;
    private static AgentProvider instance;

    final Context context;
    private boolean initialized = false;

    private AgentProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /** There is one agent; the number (10 from init, 20 from a flush) only tells the caller. */
    static synchronized AgentProvider getInstance(Context context, int caller) {
        if (instance == null) {
            instance = new AgentProvider(context);
        }
        return instance;
    }

    static void startService(Context context, int caller) {
        getInstance(context, caller).initialized = true;
    }

    boolean isInitialized() {
        return initialized;
    }

    void sendAction(String action) {
        Logger.logVerbose(TAG, "sendAction " + action);
        if ("com.pepper.android.ACTION_REGISTER_LIFECYCLE".equals(action)) {
            if (lifecycleTransaction == null) {
                lifecycleTransaction = new SessionTracker(context);
                lifecycleTransaction.registerActivityCallbacks();
            }
        } else if ("com.pepper.android.ACTION_REGISTER_USER".equals(action)) {
            try {
                context.startService(new Intent(context, LogService.class));
            } catch (Exception e) {
                Logger.logErrorWithThrowable(TAG, "LogService not started", e);
            }
        } else if ("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE".equals(action)) {
            final ConfigStore store = ConfigStore.getInstance();
            final List<SessionInfo> sessions;
            final List<EventRecord> events;
            final List<FlowInfo> flows;
            synchronized (store) {
                sessions = new ArrayList<>(store.sessions);
                events = new ArrayList<>(store.events);
                flows = new ArrayList<>(store.flows);
            }
            SdkUtils.uploadLog(context, sessions, new ArrayList<>(events), new ArrayList<ScreenRecord>(), flows,
                    (statusCode, data) -> {
                        if (statusCode == 0) {
                            store.removeSent(sessions, events, flows);
                        }
                    });
        }
    }
}
