// Stands in for a part of the TalvoNix SDK that is not in the tree: the "misc" part of the log
// upload, as SdkUtils.buildMiscInfo fills it.
package com.talvonix.android;

import org.json.JSONException;
import org.json.JSONObject;

final class MiscInfo {
    String bundleId;
    String countryCode;
    String carrier;
    String osVersion;
    String manufacturer;

    JSONObject toJson() {
        try {
            return new JSONObject().put("bundleId", bundleId).put("countryCode", countryCode)
                    .put("carrier", carrier).put("osVersion", osVersion).put("manufacturer", manufacturer);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
