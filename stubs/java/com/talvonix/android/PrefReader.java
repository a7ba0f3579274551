// Stands in for a part of the TalvoNix SDK that is not in the tree: the reader of the values
// DeepLinkStore keeps, from the same preferences and keys. A value never stored reads as "".
package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;

final class PrefReader {
    final Context context;
    SharedPreferences prefs;

    PrefReader(Context context) {
        this.context = context;
        load();
    }

    /** Opens the preferences the values are read from. */
    void load() {
        prefs = context.getSharedPreferences(DeepLinkStore.PREFS, Context.MODE_PRIVATE);
    }

    String getPackageName() {
        return prefs.getString("packageName", "");
    }

    String getClassName() {
        return prefs.getString("className", "");
    }

    String getDataUrl() {
        return prefs.getString("dataUrl", "");
    }

    String getCampaignId() {
        return prefs.getString("campaignOpenId", "");
    }

    String getPartnerId() {
        return prefs.getString("partnerId", "");
    }

    String readVersion() {
        return prefs.getString("appVersionCode", "");
    }

    int readDataVersion() {
        return prefs.getInt("dataVersion", 0);
    }
}
