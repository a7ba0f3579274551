// Stands in for a part of the TalvoNix SDK that is not in the tree: the "device" part of the
// register and log uploads, as SdkUtils.buildDeviceInfo fills it.
package com.talvonix.android;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfo {
    double accuracy;
    int density;
    String language;
    double latitude;
    double longitude;
    String manufacturer;
    String model;
    String networkType;
    int optOut;
    String osVersion;
    String platform;
    int screenHeight;
    int screenWidth;
    String simMcc;
    String simMnc;
    String userAgent;

    JSONObject toJson() {
        try {
            return new JSONObject().put("accuracy", accuracy).put("density", density)
                    .put("language", language).put("latitude", latitude).put("longitude", longitude)
                    .put("manufacturer", manufacturer).put("model", model).put("networkType", networkType)
                    .put("optOut", optOut).put("osVersion", osVersion).put("platform", platform)
                    .put("screenHeight", screenHeight).put("screenWidth", screenWidth)
                    .put("simMcc", simMcc).put("simMnc", simMnc).put("userAgent", userAgent);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
