// Stand-in for the MoEngage SDK's MoEPushHelper, called by Services/FirebaseTokenHandler.
// A payload is MoEngage's when it carries the marker key "moengage"; handling one hands it, as a
// Bundle, to the tree's WriteMessageToInbox task, which keeps it in the in-memory inbox
// (MoEngageNotificationUtils). No notification is built here.
package com.moengage.pushbase;

import android.content.Context;
import android.os.Bundle;

import com.moengage.core.Logger;
import com.moengage.core.executor.TaskManager;

import java.util.Map;

public class MoEPushHelper {

    public static final String MARKER_KEY = "moengage";

    private static MoEPushHelper instance;

    public static synchronized MoEPushHelper getInstance() {
        if (instance == null) {
            instance = new MoEPushHelper();
        }
        return instance;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && payload.containsKey(MARKER_KEY);
    }

    public void handlePushPayload(Context context, Map<String, String> payload) {
        Logger.v("MoEPushHelper handlePushPayload() : " + payload);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        TaskManager.getInstance().addTaskToQueue(new WriteMessageToInbox(context, bundle));
    }
}
