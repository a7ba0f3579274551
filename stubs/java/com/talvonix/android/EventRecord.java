// Stands in for a part of the TalvoNix SDK that is not in the tree: one recorded event, as the
// facades fill it, ConfigStore keeps it and the log upload sends it.
package com.talvonix.android;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventRecord {
    String eventName;
    long timestamp;
    String date;
    String time;
    int index;
    long eventTime;
    String type;
    JSONArray params;
    long count;
    String userId;
    String bundleId;
    String originType;
    String campaignOpenId;
    long endTime;

    JSONObject toJson() {
        try {
            return new JSONObject().put("eventName", eventName).put("timestamp", timestamp)
                    .put("date", date).put("time", time).put("index", index).put("eventTime", eventTime)
                    .put("type", type).put("params", params).put("count", count).put("userId", userId)
                    .put("bundleId", bundleId).put("originType", originType)
                    .put("campaignOpenId", campaignOpenId).put("endTime", endTime);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
