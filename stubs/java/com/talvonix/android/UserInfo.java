// Stands in for a part of the TalvoNix SDK that is not in the tree: the "user" part of the
// register and log uploads, as SdkUtils.buildUserInfo fills it.
package com.talvonix.android;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfo {
    String advertisingId;
    String androidId;
    int batchSize;
    String deviceModel;
    String previousAdvertisingId;
    String region;
    String userName;

    JSONObject toJson() {
        try {
            return new JSONObject().put("advertisingId", advertisingId).put("androidId", androidId)
                    .put("batchSize", batchSize).put("deviceModel", deviceModel)
                    .put("previousAdvertisingId", previousAdvertisingId).put("region", region)
                    .put("userName", userName);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
