// Stands in for a part of the TalvoNix SDK that is not in the tree: one app session, started by
// SessionTracker and ended by ConfigStore.endSession.
package com.talvonix.android;

import org.json.JSONException;
import org.json.JSONObject;

final class SessionInfo {
    String sessionKey;
    long startTime;
    String date;
    String time;
    long epochMillis;
    long endTime;

    JSONObject toJson() {
        try {
            return new JSONObject().put("sessionKey", sessionKey).put("startTime", startTime)
                    .put("date", date).put("time", time).put("epochMillis", epochMillis)
                    .put("endTime", endTime);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
