// Stands in for a part of the TalvoNix SDK that is not in the tree: the writer of the values the
// SDK keeps in its preferences (the deferred deep link, the campaign and partner ids, the app
// version, the data version and the user id). PrefReader reads them back under the same keys.
package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;

final class DeepLinkStore {
    static final String PREFS = "PepperAgentPrefs";
    final SharedPreferences prefs;

    DeepLinkStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void saveAppVersionCode(String versionCode) {
        prefs.edit().putString("appVersionCode", versionCode).apply();
    }

    void saveDataVersion(int dataVersion) {
        prefs.edit().putInt("dataVersion", dataVersion).apply();
    }

    void saveUserId(String userId) {
        prefs.edit().putString("userId", userId).apply();
    }

    void setPackageName(String packageName) {
        prefs.edit().putString("packageName", packageName).apply();
    }

    void setClassName(String className) {
        prefs.edit().putString("className", className).apply();
    }

    void setDataUrl(String dataUrl) {
        prefs.edit().putString("dataUrl", dataUrl).apply();
    }

    void setOpenId(String campaignOpenId) {
        prefs.edit().putString("campaignOpenId", campaignOpenId).apply();
    }

    void setPartnerId(String partnerId) {
        prefs.edit().putString("partnerId", partnerId).apply();
    }

    /** Forgets the stored deep link and its campaign; the versions and the user id stay. */
    void reset() {
        prefs.edit().remove("packageName").remove("className").remove("dataUrl")
                .remove("campaignOpenId").remove("partnerId").apply();
    }
}
