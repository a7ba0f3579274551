// Stands in for a part of the TalvoNix SDK that is not in the tree: the "referrer" part of the
// register upload, the install referrer and the first-open time.
package com.talvonix.android;

import org.json.JSONException;
import org.json.JSONObject;

final class ReferrerInfo {
    final String referrer;
    long lastSyncTime;

    ReferrerInfo(String referrer) {
        this.referrer = referrer;
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("referrer", referrer).put("lastSyncTime", lastSyncTime);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
