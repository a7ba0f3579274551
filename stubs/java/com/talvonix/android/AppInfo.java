// Stands in for a part of the TalvoNix SDK that is not in the tree: the "application" part of
// the register and log uploads, as SdkUtils.buildAppInfo fills it.
package com.talvonix.android;

import org.json.JSONException;
import org.json.JSONObject;

final class AppInfo {
    String userId;
    String appVersion;
    String appVersionCode;
    String installSource;
    String sdkVersion;
    String pendingPayload;
    String encodedParams;
    long lastFlushTime;
    String packageName;
    int priority;
    String lastScreenName;

    JSONObject toJson() {
        try {
            return new JSONObject().put("userId", userId).put("appVersion", appVersion)
                    .put("appVersionCode", appVersionCode).put("installSource", installSource)
                    .put("sdkVersion", sdkVersion).put("pendingPayload", pendingPayload)
                    .put("encodedParams", encodedParams).put("lastFlushTime", lastFlushTime)
                    .put("packageName", packageName).put("priority", priority)
                    .put("lastScreenName", lastScreenName);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
